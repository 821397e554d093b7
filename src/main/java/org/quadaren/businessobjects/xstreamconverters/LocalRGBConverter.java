package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjectsAPI.LocalRGB;

/**
 * Writes a colour as red, green and blue elements inside the element its caller opened, and reads
 * them back. A missing component reads as 0.
 */
public class LocalRGBConverter implements Converter {

	/**
	 * Writes the three components.
	 */
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		LocalRGB colour = (LocalRGB) val;
		writeInt(writer, "red", colour.getRed());
		writeInt(writer, "green", colour.getGreen());
		writeInt(writer, "blue", colour.getBlue());
	}

	private void writeInt(HierarchicalStreamWriter writer, String name, int value) {
		writer.startNode(name);
		writer.setValue(Integer.toString(value));
		writer.endNode();
	}

	/**
	 * Reads the three components into a new LocalRGB.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		int red = 0;
		int green = 0;
		int blue = 0;
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			if ("red".equals(reader.getNodeName())) {
				red = Integer.parseInt(reader.getValue());
			}
			else if ("green".equals(reader.getNodeName())) {
				green = Integer.parseInt(reader.getValue());
			}
			else if ("blue".equals(reader.getNodeName())) {
				blue = Integer.parseInt(reader.getValue());
			}
			reader.moveUp();
		}
		return new LocalRGB(red, green, blue);
	}

	/**
	 * Matches LocalRGB only.
	 */
	public boolean canConvert(Class clazz) {
		return LocalRGB.class.equals(clazz);
	}
}
