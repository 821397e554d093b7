package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.quadaren.businessobjects.AbstractMapObject;
import org.quadaren.businessobjects.Shape;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjectsAPI.IFillProperty;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateShape;
import org.quadaren.hibernate.pojos.HibernateShape;

/**
 * Writes a shape inside its own shape element: the shape id, the fields EpeIMapObjectConverter
 * does not write (fill, size, shape type, port placement), then the shared map-object fields with
 * the shape's children. Reading restores the exported id and caches the shape in ImportCache, so
 * that link ends and label leaders can find it.
 */
public class EpeIShapeConverter implements Converter {

	/**
	 * Writes one shape element.
	 */
	public void marshal(Object val, HierarchicalStreamWriter writer, MarshallingContext context) {
		IShape shape = (IShape) val;
		IHibernateShape hibShape = (IHibernateShape) ((AbstractMapObject) shape).getPersistenceObject();

		writer.startNode("shape");

		writer.startNode("shapeid");
		writer.setValue(shape.getId());
		writer.endNode();

		writeFillAndSize(shape, writer, context);

		// Both are stored as int codes on the persistence shape and are restored there.
		writer.startNode("shape_type");
		writer.setValue(Integer.toString(hibShape.getShapeType()));
		writer.endNode();

		writer.startNode("port_placement");
		writer.setValue(Integer.toString(hibShape.getPortPlacement()));
		writer.endNode();

		new EpeIMapObjectConverter().marshal(shape, writer, context);

		writer.endNode();
	}

	/**
	 * Reads one shape element; shapeid must come first. Padding and object type, which the generic
	 * reader skips, are set on the persistence shape; everything else goes to the generic reader.
	 */
	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		EpeIMapObjectConverter generic = new EpeIMapObjectConverter();
		Shape shape = null;
		IHibernateShape hibShape = null;
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			String name = reader.getNodeName();
			if ("shapeid".equals(name)) {
				hibShape = new HibernateShape(reader.getValue());
				shape = new Shape(new Wrappable(hibShape), null);
				ImportCache.addToCache(shape);
			}
			else if ("shape_type".equals(name)) {
				hibShape.setShapeType(Integer.parseInt(reader.getValue()));
			}
			else if ("port_placement".equals(name)) {
				hibShape.setPortPlacement(Integer.parseInt(reader.getValue()));
			}
			else if ("padding".equals(name)) {
				hibShape.setPadding(Integer.parseInt(reader.getValue()));
			}
			else if ("object_type".equals(name)) {
				hibShape.setObjectType(Integer.parseInt(reader.getValue()));
			}
			else {
				generic.unmarshalMapObject(shape, reader, context);
			}
			reader.moveUp();
		}
		return shape;
	}

	/**
	 * Matches IShape itself and every class that implements it.
	 */
	public boolean canConvert(Class clazz) {
		return IShape.class.isAssignableFrom(clazz);
	}

	/**
	 * Writes the fill and the size of a shape or a root, which the generic map object fields leave
	 * out; a missing one is left out too.
	 */
	static void writeFillAndSize(IMapObject mapObject, HierarchicalStreamWriter writer, MarshallingContext context) {
		IFillProperty fill = mapObject.getFillProperty();
		if (fill != null) {
			writer.startNode("fillproperty");
			context.convertAnother(fill);
			writer.endNode();
		}

		Size size = mapObject.getSize();
		if (size != null) {
			writer.startNode("size");
			context.convertAnother(size);
			writer.endNode();
		}
	}
}
