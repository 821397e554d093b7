/*
 * Writes a fill property as colour and transparency child elements, without its own wrapper
 * element, and reads such children back into a FillProperty. Reading keeps the colour seen so far
 * and builds the object only when the transparency element arrives.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.businessobjectsAPI.FillProperty;
import org.quadaren.businessobjectsAPI.IFillProperty;
import org.quadaren.businessobjectsAPI.LocalRGB;

public class EpeIFillPropertyConverter implements Converter {

	public void marshal(Object val, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		IFillProperty fill = (IFillProperty)val;
		
		writer.startNode("colour");
		context.convertAnother(fill.getColor());
		writer.endNode();
		
		// The enum constant's name is written, and unmarshal reads it back with
		// Transparency.valueOf, so renaming a constant stops files written before the rename from
		// loading.
		Transparency t = fill.getTransparency();
		writer.startNode("transparency");
		writer.setValue(t.name());
		writer.endNode();
		
	}

	/**
	 * Colour has to be read before transparency, as marshal writes it; with no transparency
	 * element the result stays null.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		IFillProperty fill = null;
		LocalRGB colour = null;
		Transparency t = null;
		
		while (reader.hasMoreChildren()) {
			reader.moveDown();

    	    // A nested fillproperty element recurses into this converter, and its result replaces
    	    // fill.
    	    if ("fillproperty".equals(reader.getNodeName())) {
    	    	fill = (IFillProperty) context.convertAnother(fill, IFillProperty.class);
    	    }
    	    else if ("colour".equals(reader.getNodeName())) {
    	    	colour = (LocalRGB)context.convertAnother(fill, LocalRGB.class);
    	    }
    	    else if ("transparency".equals(reader.getNodeName())) {
    	    	 // Transparency.valueOf throws IllegalArgumentException for a name that is not one
    	    	 // of the enum's constants.
    	    	 t = Transparency.valueOf(reader.getValue());
    	    	 fill = new FillProperty(colour, t);
    	    }
    	    reader.moveUp();
		}
		return fill;
	}

	public boolean canConvert(Class clazz) {
		return IFillProperty.class.isAssignableFrom(clazz);
	}

}
