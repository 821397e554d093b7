/*
 * Converts a link decorator, wrapping its type, size and colour in an extra link_decorator
 * element. Because of that wrapper, unmarshal runs twice per decorator. The outer call sees only
 * link_decorator and recurses through the context, and the inner call reads type, size and colour
 * and builds the LinkDecorator.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjects.LinkDecorator;
import org.quadaren.businessobjects.constants.ArrowheadStyle;
import org.quadaren.businessobjectsAPI.ILinkDecorator;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.businessobjectsAPI.Size;

public class EpeILinkDecoratorConverter implements Converter {

	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		ILinkDecorator linkDec = (ILinkDecorator)val;
		
		writer.startNode("link_decorator");
		
		writer.startNode("type");
		ArrowheadStyle type = linkDec.getType();
		// type.name() needs a non-null arrowhead style; the written name is read back with
		// ArrowheadStyle.valueOf.
		writer.setValue(type.name());
		writer.endNode();
		
		writer.startNode("size");
		context.convertAnother(linkDec.getSize());
		writer.endNode();
		
		writer.startNode("colour");
		context.convertAnother(linkDec.getColour());
		writer.endNode();

		writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		ILinkDecorator linkDec = null;
		ArrowheadStyle type = null;
		Size s = null;
		LocalRGB colour = null;
		
		
		while(reader.hasMoreChildren())
		{
			reader.moveDown();

			if("link_decorator".equals(reader.getNodeName()))
			{
				// Requesting ILinkDecorator hands the inner node to a converter that accepts that
				// interface, and its result becomes this call's result.
				linkDec = (ILinkDecorator)context.convertAnother(linkDec, ILinkDecorator.class);
			}
			else if("type".equals(reader.getNodeName()))
			{
				type = ArrowheadStyle.valueOf(reader.getValue());
			}
			else if("size".equals(reader.getNodeName()))
			{
				s = (Size)context.convertAnother(linkDec, Size.class);
			}
			else if("colour".equals(reader.getNodeName()))
			{
				colour = (LocalRGB)context.convertAnother(colour, LocalRGB.class);
			}

			reader.moveUp();
		}
		
		// Only the inner call sees a type element. The outer call keeps the recursed result, and
		// an element with no children, which is what EpeILinkConverter writes for a missing
		// decorator, returns null.
		if(type!=null)
		{
			linkDec = new LinkDecorator(type,s, colour);
		}
		
		
		return linkDec;
	}

	@SuppressWarnings("unchecked")
	public boolean canConvert(Class clazz) {
		return ILinkDecorator.class.isAssignableFrom(clazz);
	}

}
