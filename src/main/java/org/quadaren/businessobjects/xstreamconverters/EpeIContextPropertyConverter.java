/*
 * Writes a single context property as one element with name, value and visibility attributes, and
 * reads the children of a container element back into a list of ContextProperty objects.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.properties.ContextProperty;

public class EpeIContextPropertyConverter implements Converter {

	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		IContextProperty property = (IContextProperty)val;
		writer.startNode("context_property");
		writer.addAttribute("name",property.getName());
		writer.addAttribute("value", property.getValue());
		// Visibility is stored as the text true or false, which the Boolean string constructor in
		// unmarshal turns back into the flag.
		writer.addAttribute("isVisible", new Boolean(property.isVisible()).toString());
		writer.endNode();
		
	}

	/**
	 * Children with any other name are skipped, but moveDown and moveUp still run for them, so the
	 * reader stays at the right depth.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		List<IContextProperty> properties = new ArrayList<IContextProperty>();
		while(reader.hasMoreChildren()){
			reader.moveDown();

    	    if("context_property".equals(reader.getNodeName())) {
    	    	String name = reader.getAttribute("name");
    	    	String value = reader.getAttribute("value");
    	    	// The Boolean string constructor yields true only for true in any letter case, so
    	    	// a missing or malformed attribute reads as false.
    	    	boolean isVisible = new Boolean(reader.getAttribute("isVisible"));
    	    	properties.add(new ContextProperty(name, value, isVisible));
    	    }
    	    
    	    reader.moveUp();
		}
	   
	   return properties;
	}
	public boolean canConvert(Class type) {
		return IContextProperty.class.isAssignableFrom(type);
	}
}
