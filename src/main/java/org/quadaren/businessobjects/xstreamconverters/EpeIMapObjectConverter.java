/*
 * Handles the elements shared by all map objects. marshal writes them in a fixed order and is also
 * called directly, as by EpeILinkConverter. unmarshalMapObject is the matching reader: it acts
 * only on the node the caller has already moved down into, so the caller does moveDown and moveUp
 * and can match its own element names first. unmarshal serves list elements such as children and
 * rootmapobjects, collecting each shape or root child into a list.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IFillProperty;
import org.quadaren.businessobjectsAPI.ILineProperty;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;

public class EpeIMapObjectConverter implements Converter{

	public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext mc) {
		IMapObject mapObject = (IMapObject)obj;
		
		
		writer.startNode("children");
		
		List<IMapObject> children = mapObject.getChildren();
		if(children!=null)
		{
			for (IMapObject child : children) {
				// Each child goes to whichever converter the context picks for its runtime class.
				mc.convertAnother(child);
			}
		}
		
		writer.endNode();
		
		writer.startNode("hovertext");
		String hovertext = mapObject.getHovertext();
		writer.setValue(hovertext!=null?hovertext:"");
		writer.endNode();
		
		writer.startNode("lineproperty");
		ILineProperty line = mapObject.getLineProperty();
		// A null line property or location is written as an empty string, so the element is still
		// present but empty.
		mc.convertAnother(line!=null?line:"");
		writer.endNode();


		writer.startNode("location");
		Location location = mapObject.getLocation();
		mc.convertAnother(location!=null?location:"");
		writer.endNode();
		
		// equals against Collections.emptyList() compares contents, so any empty list counts as
		// having no labels. When labels exist, only an empty labels marker is written, and the
		// labels themselves go to ExportCache under the id of the object's root map object.
		if(mapObject.getLabels()!=null && !mapObject.getLabels().equals(Collections.emptyList()))
		{
			writer.startNode("labels");
			writer.endNode();
			ExportCache.addRootIDAndLabels(mapObject.getRootMapObject().getId(),mapObject.getLabels());
		}

		if(mapObject.getIcon()!=null)
		{
			writer.startNode("icon");
			writer.setValue(mapObject.getIcon());
			writer.endNode();
		}

		
		writer.startNode("name");
		// name, description and detailed description are written as their getString() text, and a
		// null value becomes an empty element.
		String name = "";
		if(mapObject.getName()!=null)
		{
			name = mapObject.getName().getString();
		}
		writer.setValue(name);
		writer.endNode();

		writer.startNode("ascii_name");
		String asciiName = mapObject.getAsciiName();
		if(asciiName==null)
		{
			asciiName="";
		}
		writer.setValue(asciiName);
		writer.endNode();


		writer.startNode("url");
		String url = mapObject.getURL();
		writer.setValue((url!=null)?url:"");
		writer.endNode();

		writer.startNode("description");
		String desc = "";
		if(mapObject.getDescription()!=null)
		{
			desc = mapObject.getDescription().getString();
		}
		writer.setValue(desc);
		writer.endNode();

		writer.startNode("detailed_description");
		String detailed = "";
		if(mapObject.getDetailedDescription()!=null)
		{
			detailed = mapObject.getDetailedDescription().getString();
		}
		writer.setValue(detailed);
		writer.endNode();
		
		writer.startNode("text");
		String text = mapObject.getText();
		writer.setValue(text!=null?text:"");
		writer.endNode();
		
		if(mapObject.getObjectType()!=null)
		{
			writer.startNode("object_type");
			// The numeric type code is written as text, for example code 3 as "3", which
			// EpeILinkConverter reads back as an integer.
			mc.convertAnother(Integer.toString(mapObject.getObjectType().getTypeCode()));
			writer.endNode();
		}

		
		writer.startNode("padding");
		writer.setValue(""+mapObject.getPadding());
		writer.endNode();		
		
		writer.startNode("immutable_text_properties");
		if(mapObject.getImmutableTextProperties()!=null)
		{
			// Only the values of each property map are written; the map keys are not stored.
			for (IContextProperty property : mapObject.getImmutableTextProperties().values()) {
				mc.convertAnother(property);
			}
		}
		writer.endNode();

		writer.startNode("immutable_number_properties");
		if(mapObject.getImmutableNumberProperties()!=null)
		{
			for (IContextProperty property : mapObject.getImmutableNumberProperties().values()) {
				mc.convertAnother(property);
			}
		}
		writer.endNode();

		writer.startNode("immutable_formatted_text_properties");
		if(mapObject.getImmutableFormattedTextProperties()!=null)
		{
			for (IContextProperty property : mapObject.getImmutableFormattedTextProperties().values()) {
				mc.convertAnother(property);
			}
		}
		writer.endNode();

	}

	@SuppressWarnings("unchecked")
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {	
		// Children other than shape and root are skipped, and the list keeps them in document
		// order.
		List<IMapObject> mapObjects = new ArrayList<IMapObject>();
		
		while(reader.hasMoreChildren())
		{
			reader.moveDown();

			if("shape".equals(reader.getNodeName()))
			{
				// The list itself is passed as parent, and each shape or root element is turned
				// into a map object by the converter chosen for IShape or IRootMapObject.
				mapObjects.add((IMapObject)context.convertAnother(mapObjects, IShape.class));
			}
			
			if("root".equals(reader.getNodeName()))
			{
				mapObjects.add((IMapObject)context.convertAnother(mapObjects, IRootMapObject.class));
			}
			
			reader.moveUp();
		}
		
		return mapObjects;
	}
	
	/**
	 * Applies one shared map-object field from the node the reader is on. Unknown names are
	 * ignored, so callers can pass every child here after their own checks.
	 */
	@SuppressWarnings("unchecked")
	public void unmarshalMapObject(IMapObject mapobject, HierarchicalStreamReader reader, UnmarshallingContext context)
	{
		if("children".equals(reader.getNodeName()))
		{
			// Recurses into unmarshal through IMapObject.class and adds each returned object as a
			// child, in order.
			List<IMapObject> children = (List<IMapObject>)context.convertAnother(mapobject, IMapObject.class);
			for (IMapObject child : children) {
				mapobject.addChild(child);
			}
		}
		else if("padding".equals(reader.getNodeName()))
		{
			// padding is written on export but not read back
		}
		else if("hovertext".equals(reader.getNodeName()))
		{
			mapobject.setHovertext(reader.getValue());
		}
		else if("fillproperty".equals(reader.getNodeName()))
		{
			mapobject.setFillProperty((IFillProperty)context.convertAnother(mapobject, IFillProperty.class));
		}
		else if("lineproperty".equals(reader.getNodeName()))
		{			
			mapobject.setLineProperty((ILineProperty)context.convertAnother(mapobject, ILineProperty.class));
		}
		else if("location".equals(reader.getNodeName()))
		{
			mapobject.setLocation((Location)context.convertAnother(mapobject, Location.class));
		}
		else if("labels".equals(reader.getNodeName()))
		{			
			// The labels element is only a marker: nothing is read from it, and the object is
			// registered in ImportCache.
			ImportCache.addToCache(mapobject);
		}
		
		else if("icon".equals(reader.getNodeName()))
		{			
			mapobject.setIcon(reader.getValue());
		}

		else if("name".equals(reader.getNodeName()))
		{
			mapobject.setName(reader.getValue());
		}
		else if("ascii_name".equals(reader.getNodeName()))
		{
			mapobject.setAsciiName(reader.getValue());
		}
		else if("size".equals(reader.getNodeName()))
		{
			mapobject.setSize((Size)context.convertAnother(mapobject, Size.class));
		}
		else if("url".equals(reader.getNodeName()))
		{
			try {
				mapobject.setURL(reader.getValue());
			} catch (MalformedURLException e) {
				// A malformed URL is printed, and the import goes on with the next element.
				e.printStackTrace();
			}
		}
		else if("description".equals(reader.getNodeName()))
		{
			
			mapobject.setDescription(reader.getValue());
		}
		else if("detailed_description".equals(reader.getNodeName()))
		{	
			mapobject.setDetailedDescription(reader.getValue());
		}
		else if("text".equals(reader.getNodeName()))
		{
			// ignored on import
		}
		else if("object_type".equals(reader.getNodeName()))
		{
			// ignored here; callers handle the object type themselves
		}
		else if("immutable_text_properties".equals(reader.getNodeName()))
		{
			// These three branches need the object to implement IConfigurableMapObject; any other
			// map object carrying these elements fails the cast with ClassCastException.
			IConfigurableMapObject mapobjectConf = (IConfigurableMapObject)mapobject;
			mapobjectConf.addTextProperties((List<IContextProperty>)context.convertAnother(mapobjectConf, IContextProperty.class));
		}
		else if("immutable_number_properties".equals(reader.getNodeName()))
		{
			IConfigurableMapObject mapobjectConf = (IConfigurableMapObject)mapobject;
			mapobjectConf.addNumberProperties((List<IContextProperty>)context.convertAnother(mapobjectConf, IContextProperty.class));
		}
		else if("immutable_formatted_text_properties".equals(reader.getNodeName()))
		{
			IConfigurableMapObject mapobjectConf = (IConfigurableMapObject)mapobject;
			mapobjectConf.addFormattedTextProperties((List<IContextProperty>)context.convertAnother(mapobjectConf, IContextProperty.class));
		}
	}

	/**
	 * Uses equals, not isAssignableFrom, so concrete map object classes don't select this
	 * converter; only explicit requests for IMapObject.class do, as for children and
	 * rootmapobjects.
	 */
	public boolean canConvert(Class clazz) {
		return IMapObject.class.equals(clazz);
	}

}
