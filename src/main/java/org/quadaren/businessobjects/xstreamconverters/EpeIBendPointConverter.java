/*
 * Writes a bendpoint as a bendpoint element holding its two relative dimensions and an optional
 * location, and reads bendpoints back into a list. Unmarshalling recurses through the context into
 * this same converter for each bendpoint element, and the nested call builds one BendPoint from
 * the relFirst, relSecond and location children.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjects.BendPoint;
import org.quadaren.businessobjectsAPI.IBendpoint;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.pojos.HibernateBendpoint;

public class EpeIBendPointConverter implements Converter {

	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		
		IBendpoint p = (IBendpoint)val;
		// The wrapper element is what the read loop recognises as a bendpoint child and recurses
		// into.
		writer.startNode("bendpoint");
		
		writer.startNode("relFirst");
		context.convertAnother(p.getFirstRelativeDimension());
		writer.endNode();
	
		writer.startNode("relSecond");
		context.convertAnother(p.getSecondRelativeDimension());
		writer.endNode();
		
		// Location is written only when non-null, so on reading a point without a location element
		// keeps whatever location a new BendPoint starts with.
		Location location = p.getLocation();
		if(location != null) {
			writer.startNode("location");
			context.convertAnother(location);
			writer.endNode();
		}
		
		writer.endNode();
	}
	

	/**
	 * Returns a List rather than one object: a call over a container of bendpoint elements gathers
	 * every point, and the nested call for each element returns a one-element list.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		List<IBendpoint> bendpoints = new ArrayList<IBendpoint>();
		IBendpoint p = null;
		Size rel1 = null;
		while (reader.hasMoreChildren()) {
			
			reader.moveDown();

    	    if ("bendpoint".equals(reader.getNodeName())) {
    	    	// The context sends IBendpoint back to this converter, and the list it returns is
    	    	// merged into this one.
    	    	bendpoints.addAll((List<IBendpoint>) context.convertAnother(p, IBendpoint.class));
    	    }
    	    else if ("relFirst".equals(reader.getNodeName())) {
       	    	// relFirst must come first within each bendpoint, since relSecond and location act
       	    	// on the p created here.
       	    	p = new BendPoint(new HibernateBendpoint());
       	    	bendpoints.add(p);
    	    	rel1 = (Size) context.convertAnother(rel1, Size.class);
    	    }
    	    else if ("relSecond".equals(reader.getNodeName())) {
    	    	// rel1 still holds the size read from relFirst, so both dimensions are set in one
    	    	// call.
    	    	p.setRelativeDimensions(rel1, (Size) context.convertAnother(rel1, Size.class));
    	    }
    	    else if ("location".equals(reader.getNodeName())) {
    	    	p.setLocation((Location)context.convertAnother(rel1, Location.class));
    	    }
			
			reader.moveUp();

		}
	   return bendpoints;
			
	}
	

	public boolean canConvert(Class clazz) {
		return IBendpoint.class.isAssignableFrom(clazz);
	}

}
