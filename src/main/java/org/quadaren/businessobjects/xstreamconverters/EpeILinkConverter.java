/*
 * Writes a link as a fixed sequence of child elements and rebuilds it on import, with
 * EpeILinkConverter handling the fields shared by all map objects in both directions through
 * EpeIMapObjectConverter. On export the link-specific elements come first, and the shared ones are
 * appended by calling that converter's marshal directly. On import each child is first matched
 * against the link-specific names and then also offered to unmarshalMapObject, so one loop fills
 * both kinds of field. The Link only exists once target_port has been read, so linkid, src_port
 * and target_port must come before every other element.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

import org.quadaren.businessobjects.BendPoint;
import org.quadaren.businessobjects.Link;
import org.quadaren.businessobjects.LinkDecorator;
import org.quadaren.businessobjects.Port;
import org.quadaren.businessobjects.constants.ConnectionRouter;
import org.quadaren.businessobjectsAPI.IBendpoint;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.ILinkDecorator;
import org.quadaren.businessobjectsAPI.IPort;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.hibernate.pojos.HibernateLink;

public class EpeILinkConverter implements Converter{

	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		ILink link = (ILink)val;
		String id = null;
		IPort srcPort = null;
		IPort targetPort = null;
		ConnectionRouter conrouter = null;
		int sdo = 0;
		int tdo = 0;
		
		writer.startNode("linkid");
		
		id = link.getId();
		
		writer.setValue(id);
		writer.endNode();

		writer.startNode("src_port");
		srcPort = link.getSrcPort();
		// A missing port is written as an empty string, so the src_port element is still present,
		// only empty; target_port and both decorators follow the same rule.
		context.convertAnother(srcPort!=null?srcPort:"");
		writer.endNode();

		writer.startNode("target_port");
		targetPort = link.getTargetPort();
		context.convertAnother(targetPort!=null?targetPort:"");
		writer.endNode();

		conrouter = link.getRouter();
		
		// router is the only link-specific element that may be left out; when it is absent,
		// unmarshal makes no setRouter call.
		if(conrouter!=null)
		{
			writer.startNode("router");
			writer.setValue(conrouter.name());
			writer.endNode();
		}
		
		writer.startNode("src_decorator_offset");
		sdo = link.getSourceDecoratorOffset();
		writer.setValue(""+sdo);
		writer.endNode();

		writer.startNode("target_decorator_offset");
		tdo = link.getTargetDecoratorOffset();
		writer.setValue(""+tdo);
		writer.endNode();

		writer.startNode("target_decorator");
		ILinkDecorator targdec = link.getTargetDecorator();
		context.convertAnother((targdec!=null)?targdec:"");
		writer.endNode();
		
		writer.startNode("src_decorator");
		ILinkDecorator srcdec = link.getSourceDecorator();
		context.convertAnother((srcdec!=null)?srcdec:"");
		writer.endNode();

		writer.startNode("bendpoints");
		List<IBendpoint> bendpoints = link.getBendpoints();
		if(bendpoints!=null)
		{
			for (IBendpoint p : bendpoints) {
				context.convertAnother(p);
			}
		}
		writer.endNode();

		writer.startNode("source");
		IShape srcShape = link.getSource();
		
		writer.setValue((srcShape!=null)?srcShape.getId():"");
		writer.endNode();

		writer.startNode("target");
		IShape targetShape = link.getTarget();
		writer.setValue((targetShape!=null)?targetShape.getId():"");
		writer.endNode();
		
		// Appends the shared map-object elements, such as children, hovertext, lineproperty,
		// location and object_type, inside the same link element.
		new EpeIMapObjectConverter().marshal(link, writer, context);
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		String linkid = null;
		IPort srcPort = null;
		IPort targetPort = null;
		ILink link = null;
		
		
		while(reader.hasMoreChildren())
		{
			reader.moveDown();

			if("link".equals(reader.getNodeName()))
			{
				link = (ILink)context.convertAnother(link, ILink.class);
			}
			else if("linkid".equals(reader.getNodeName()))
			{
				linkid = reader.getValue();
			}
			else if("src_port".equals(reader.getNodeName()))
			{
				srcPort = (IPort)context.convertAnother(link, Port.class);
			}
			else if("target_port".equals(reader.getNodeName()))
			{
				targetPort = (IPort)context.convertAnother(link, Port.class);
				// The link is built from the id and both ports read earlier, and it is registered
				// in ImportCache before any later element is applied to it.
				link = new Link(new HibernateLink(linkid),srcPort,targetPort);
				ImportCache.addToLinkCache(link);
			}
			else if("router".equals(reader.getNodeName()))
			{
				link.setRouter(ConnectionRouter.valueOf(reader.getValue()));
			}
			else if("src_decorator_offset".equals(reader.getNodeName()))
			{
				link.setSourceDecoratorOffset(new Integer(reader.getValue()));
			}
			else if("target_decorator_offset".equals(reader.getNodeName()))
			{
				link.setTargetDecoratorOffset(new Integer(reader.getValue()));
			}
			else if("target_decorator".equals(reader.getNodeName()))
			{
				link.setTargetDecorator((ILinkDecorator)context.convertAnother(link, LinkDecorator.class));
			}
			else if("src_decorator".equals(reader.getNodeName()))
			{
				link.setSourceDecorator((ILinkDecorator)context.convertAnother(link, LinkDecorator.class));
				
			}
			else if("bendpoints".equals(reader.getNodeName()))
			{
				// The result of the converter chosen for BendPoint is iterated as the whole list
				// of bendpoints in this element, and each one is added to the link in order.
				List<IBendpoint> bends = (List<IBendpoint>)context.convertAnother(link, BendPoint.class);
				
				for (IBendpoint point : bends) {
					link.addBendPoint(point);
				}
			}
			else if("object_type".equals(reader.getNodeName()))
			{
				// object_type is stored on the underlying HibernateLink, not through a map-object
				// setter; unmarshalMapObject skips this name, so only this branch handles it. For
				// example, the text "3" becomes persistedObjectType 3.
				HibernateLink hiblink = (HibernateLink)((Link)link).getPersistenceObject();
				hiblink.persistedObjectType = new Integer(reader.getValue());
			}
			
			// This runs for every child, including those already matched above; the two name sets
			// share only object_type, which unmarshalMapObject ignores, so no element is applied
			// twice.
			new EpeIMapObjectConverter().unmarshalMapObject(link,reader, context);

			reader.moveUp();
		}
		
		
		return link;
	}

	@SuppressWarnings("unchecked")
	public boolean canConvert(Class type) {
		return ILink.class.isAssignableFrom(type);
	}

}
