package org.quadaren.businessobjects;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjects.constants.PortPlacement;
import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjects.constants.ShapeType;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateShape;
import org.quadaren.hibernate.pojos.HibernateShape;

/**
 * A shape on a map. Links end on a shape through ports: a port whose parent is this shape belongs
 * to it, and the link of that port is one of its source or target links.
 */
public class Shape extends AbstractMapObject implements IShape {
	/**
	 * The business ports attached to this shape, kept in step with the persistence ports.
	 */
	private final List<Port> ports = new ArrayList<Port>();

	/**
	 * Creates a new shape with a new persistence shape.
	 * @param creator the creator of shapes of this type
	 */
	public Shape(IMapObjectCreator creator) {
		super(new Wrappable(new HibernateShape()), creator);
	}

	/**
	 * Wraps a stored shape.
	 * @param toWrap holds the persistence shape
	 * @param creator the creator of shapes of this type
	 */
	public Shape(IWrappable toWrap, IMapObjectCreator creator) {
		super(toWrap, creator);
	}

	private IHibernateShape getHibernateShape() {
		return (IHibernateShape) getPersistenceObject();
	}

	/**
	 * @param shapeType the outline drawn for this shape, stored as its code
	 */
	public void setShapeType(ShapeType shapeType) {
		getHibernateShape().setShapeType(shapeType.getCode());
	}

	/**
	 * @param padding the space kept between the outline and the children
	 */
	public void setPadding(int padding) {
		getHibernateShape().setPadding(padding);
		firePropertyChangeEvents(PropertyChangeEventNames.PADDING, null, padding);
	}

	@Override
	public int getPadding() {
		return getHibernateShape().getPadding();
	}

	/**
	 * @param placement how ports are placed on the outline, stored as its code
	 */
	public void setPortPlacement(PortPlacement placement) {
		getHibernateShape().setPortPlacement(placement.getCode());
	}

	/**
	 * @return the links whose source port is on this shape
	 */
	public List<ILink> getSourceLinks() {
		return linksOfPorts(IHibernatePort.SOURCE_PORT);
	}

	/**
	 * @return the links whose target port is on this shape
	 */
	public List<ILink> getTargetLinks() {
		return linksOfPorts(IHibernatePort.TARGET_PORT);
	}

	private List<ILink> linksOfPorts(String portType) {
		List<ILink> links = new ArrayList<ILink>();
		for (Port port : this.ports) {
			if (port.getLink() != null && portType.equals(((IHibernatePort) port.getPersistenceObject()).getType())) {
				links.add(port.getLink());
			}
		}
		return links;
	}

	/**
	 * Attaches a port to this shape on both the business and the persistence side. The port's
	 * link joins this shape's map.
	 */
	void addPort(Port port) {
		if (!this.ports.contains(port)) {
			this.ports.add(port);
		}
		getHibernateShape().addPort((IHibernatePort) port.getPersistenceObject());
		if (port.getLink() != null && getRootMapObject() != null) {
			port.getLink().setRootMapObject(getRootMapObject());
		}
	}

	/**
	 * Detaches a port from this shape on both sides.
	 */
	void removePort(Port port) {
		this.ports.remove(port);
		getHibernateShape().removePort((IHibernatePort) port.getPersistenceObject());
	}
}
