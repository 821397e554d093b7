/*
 * Converts a line property to and from three child elements, color, width and linestyle. The color
 * goes to whatever converter the context picks for its type, the width is written as decimal text,
 * and the style is written as its enum constant name. On import the color and width are held in
 * locals, and the LineProperty is only built when linestyle arrives, so the written order has to
 * hold.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.businessobjectsAPI.ILineProperty;
import org.quadaren.businessobjectsAPI.LineProperty;
import org.quadaren.businessobjectsAPI.LocalRGB;

public class EpeILinePropertyConverter implements Converter{

	
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		ILineProperty line = (ILineProperty)val;
		
		writer.startNode("color");
		context.convertAnother(line.getColor());
		writer.endNode();
		
		writer.startNode("width");
		writer.setValue(""+line.getWidth());
		writer.endNode();
		
		writer.startNode("linestyle");
		LineStyle style = line.getLineStyle();
		writer.setValue(style.name());
		writer.endNode();
		
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		ILineProperty line = null;
		LocalRGB colour = null;
		int width = 0;
		
		
		while(reader.hasMoreChildren())
		{
			reader.moveDown();

			if("color".equals(reader.getNodeName()))
			{
				colour = (LocalRGB)context.convertAnother(line, LocalRGB.class);
			}
			else if("width".equals(reader.getNodeName()))
			{
				width = new Integer(reader.getValue());
			}
			else if("linestyle".equals(reader.getNodeName()))
			{
				// Uses the width and colour read so far; if linestyle came before them, the
				// property would get width 0 and a null colour, and any later color or width would
				// be dropped.
				line = new LineProperty(width,LineStyle.valueOf(reader.getValue()),colour);
			}

			reader.moveUp();
		}
		return line;
		
	}

	@SuppressWarnings("unchecked")
	public boolean canConvert(Class clazz) {
		return ILineProperty.class.isAssignableFrom(clazz);
	}

}
