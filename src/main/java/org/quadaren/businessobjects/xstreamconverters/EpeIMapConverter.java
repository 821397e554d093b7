/*
 * Writes a map, with its settings and root map objects, inside a map element, and reads such an
 * element back into a set of maps. On import the outer call meets only the map element and
 * recurses with Map.class, which this converter's canConvert accepts because Map is an IMap. The
 * inner call creates the Map at mapid and fills it from the remaining children. Both levels return
 * a set, so the outer call merges the inner set into its own.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.quadaren.businesslogic.ExportOperation;
import org.quadaren.businessobjects.Map;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.hibernate.pojos.HibernateMap;

public class EpeIMapConverter implements Converter{

	public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext mc) {
		
		IMap map = (IMap)value;
		
		writer.startNode("map");
		
		writer.startNode("mapid");
		writer.setValue(map.getUUID());
		writer.endNode();

		writer.startNode("version");
		// The format version comes from ExportOperation; unmarshal has no branch for version or
		// gridoption, so these two elements are written but not read back.
		writer.setValue(ExportOperation.VERSION);
		writer.endNode();

		writer.startNode("mapname");
		writer.setValue(map.getName()!=null?map.getName():"");
		writer.endNode();

		
		writer.startNode("contextuuid");
		writer.setValue(emptyStringIfNull(map.getContextUUID()));
		writer.endNode();
		
		writer.startNode("gridx");
		writer.setValue(""+map.getGridX());
		writer.endNode();
		
		writer.startNode("gridy");
		writer.setValue(""+map.getGridY());
		writer.endNode();

		writer.startNode("rootmapobjects");


		// Each root map object goes to whichever converter the context picks for its runtime
		// class.
		for (IRootMapObject root : map.getRootMapObjects()) {
			mc.convertAnother(root);
		}
		
		
		writer.endNode();
		
		
		writer.startNode("gridoption");
		mc.convertAnother(map.getGridOption());
		writer.endNode();
		
		
		writer.startNode("description");
		writer.setValue(emptyStringIfNull(map.getDescription()));
		writer.endNode();
		
		writer.startNode("backgroundcolor");
		mc.convertAnother(map.getBackgroundColor());
		writer.endNode();
		
		writer.endNode();
		
	}

	/**
	 * Makes absent text an empty element, so setValue never receives null.
	 */
	private String emptyStringIfNull(String test)
	{
		if(test==null)
		{
			return "";
		}
		return test;
	}

	@SuppressWarnings("unchecked")
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Set<IMap> maps = new HashSet<IMap>();
		IMap map = null;
		
		
		while(reader.hasMoreChildren())
		{
			reader.moveDown();

			if("map".equals(reader.getNodeName()))
			{
				// The inner call returns its own set holding the map it built, and addAll merges
				// that set into this level's set.
				maps.addAll((Set<IMap>)context.convertAnother(maps, Map.class));
			}
			else if("mapid".equals(reader.getNodeName()))
			{
				// mapid must come before every other map field, because each later branch calls
				// methods on map and would hit null otherwise.
				map = new Map(new HibernateMap(reader.getValue()));
				maps.add(map);
			}
			else if("mapname".equals(reader.getNodeName()))
			{
				map.setName(reader.getValue());
			}
			else if("contextuuid".equals(reader.getNodeName()))
			{
				map.setContextUUID(reader.getValue());
			}
			else if("gridx".equals(reader.getNodeName()))
			{
				map.setGridX(new Integer(reader.getValue()));
			}
			else if("gridy".equals(reader.getNodeName()))
			{
				map.setGridY(new Integer(reader.getValue()));
			}
			else if("rootmapobjects".equals(reader.getNodeName()))
			{
				// IMapObject.class matches EpeIMapObjectConverter's exact-class canConvert, and
				// the result is a list of the shape and root children.
				List<IMapObject> roots = (List<IMapObject>)context.convertAnother(map, IMapObject.class);
				// An empty rootmapobjects element leaves the map's roots as they are; otherwise
				// the root returned by getTheSingleRootMapObject is removed and each imported
				// object is added as an IRootMapObject.
				if(!roots.isEmpty())
				{
					map.removeRootMapObject(map.getTheSingleRootMapObject());
					
					for (IMapObject root : roots) { 
						map.addRootMapObject((IRootMapObject)root);
					}	
				}
				
			}
			else if("description".equals(reader.getNodeName()))
			{
				map.setDescription(reader.getValue());
			}
			else if("backgroundcolor".equals(reader.getNodeName()))
			{	
				map.setBackgroundColor((LocalRGB)context.convertAnother(map, LocalRGB.class));
			}
			reader.moveUp();
		}
		
		return maps;
	}

	@SuppressWarnings("unchecked")
	public boolean canConvert(Class clazz) {
		return IMap.class.isAssignableFrom(clazz);
	}

}
