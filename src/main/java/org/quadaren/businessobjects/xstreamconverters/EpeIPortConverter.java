package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjects.AbstractMapObject;
import org.quadaren.businessobjects.Port;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IPort;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.pojos.HibernatePort;

/**
 * Writes a link end inside the src_port or target_port element the link converter opened: the
 * port id, its type ("1" source, "2" target), its persisted object type and the id of the shape it
 * sits on. Reading builds the port again and attaches it to that shape, which must already have
 * been read (the root converter writes links after all shapes).
 */
public class EpeIPortConverter implements Converter {

	/**
	 * Writes portid, porttype, object_type and shapeid.
	 */
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		IPort port = (IPort) val;
		IHibernatePort hibPort = (IHibernatePort) ((AbstractMapObject) port).getPersistenceObject();

		writer.startNode("portid");
		writer.setValue(port.getId());
		writer.endNode();

		writer.startNode("porttype");
		writer.setValue(hibPort.getType() != null ? hibPort.getType() : "");
		writer.endNode();

		writer.startNode("object_type");
		writer.setValue(Integer.toString(hibPort.getPersistedObjectType()));
		writer.endNode();

		writer.startNode("shapeid");
		IMapObject shape = port.getParent();
		writer.setValue(shape != null ? shape.getId() : "");
		writer.endNode();
	}

	/**
	 * Reads a port; portid must come first. The port is attached to its shape through setParent,
	 * which also records it among the shape's ports. Returns null when the element holds no port.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Port port = null;
		IHibernatePort hibPort = null;
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			if ("portid".equals(reader.getNodeName())) {
				hibPort = new HibernatePort(reader.getValue());
				port = new Port(new Wrappable(hibPort));
			}
			else if ("porttype".equals(reader.getNodeName())) {
				hibPort.setType(reader.getValue());
			}
			else if ("object_type".equals(reader.getNodeName())) {
				hibPort.setObjectType(Integer.parseInt(reader.getValue()));
			}
			else if ("shapeid".equals(reader.getNodeName())) {
				IMapObject shape = ImportCache.getMapObjectByID(reader.getValue());
				if (shape != null) {
					port.setParent(shape);
				}
			}
			reader.moveUp();
		}
		return port;
	}

	/**
	 * Matches IPort and every class that implements it.
	 */
	public boolean canConvert(Class clazz) {
		return IPort.class.isAssignableFrom(clazz);
	}
}
