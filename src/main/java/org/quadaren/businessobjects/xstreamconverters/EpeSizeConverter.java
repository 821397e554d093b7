package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjectsAPI.Size;

/**
 * Writes a size as width and height elements inside the element its caller opened, and reads them
 * back.
 */
public class EpeSizeConverter implements Converter {

	/**
	 * Writes width and height.
	 */
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		Size size = (Size) val;
		writer.startNode("width");
		writer.setValue(Integer.toString(size.getWidth()));
		writer.endNode();
		writer.startNode("height");
		writer.setValue(Integer.toString(size.getHeight()));
		writer.endNode();
	}

	/**
	 * Reads width and height into a new Size. An element with neither (the label converter writes
	 * a bare quote for a missing size) gives null.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Integer width = null;
		Integer height = null;
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			if ("width".equals(reader.getNodeName())) {
				width = Integer.valueOf(reader.getValue());
			}
			else if ("height".equals(reader.getNodeName())) {
				height = Integer.valueOf(reader.getValue());
			}
			reader.moveUp();
		}
		if (width == null && height == null) {
			return null;
		}
		return new Size(width == null ? 0 : width.intValue(), height == null ? 0 : height.intValue());
	}

	/**
	 * Matches Size only.
	 */
	public boolean canConvert(Class clazz) {
		return Size.class.equals(clazz);
	}
}
