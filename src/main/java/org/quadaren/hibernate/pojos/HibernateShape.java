package org.quadaren.hibernate.pojos;

import java.util.HashSet;
import java.util.Set;

import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateShape;

/**
 * A shape on a map. Besides the common map object fields it keeps its shape type, port placement
 * and padding codes, and the ports where links attach to it.
 */
public class HibernateShape extends HibernateAbstractMapObject implements IHibernateShape {
	private int portPlacement;
	private int padding;
	private int shapeType;
	private Set<IHibernatePort> ports;

	/**
	 * Creates a shape with no ports and a new UUID.
	 */
	public HibernateShape() {
		super();
		this.ports = new HashSet<IHibernatePort>();
	}

	/**
	 * Creates a shape that keeps the given UUID, for example one read back from an export.
	 */
	public HibernateShape(String objectUUID) {
		this();
		this.setObjectUUID(objectUUID);
	}

	/**
	 * Returns the port placement code.
	 */
	public int getPortPlacement() {
		return portPlacement;
	}

	/**
	 * Sets the port placement code.
	 */
	public void setPortPlacement(int portPlacement) {
		this.portPlacement = portPlacement;
	}

	/**
	 * Returns the padding.
	 */
	public int getPadding() {
		return padding;
	}

	/**
	 * Sets the padding.
	 */
	public void setPadding(int padding) {
		this.padding = padding;
	}

	/**
	 * Returns the shape type code.
	 */
	public int getShapeType() {
		return shapeType;
	}

	/**
	 * Sets the shape type code.
	 */
	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * Returns the ports of this shape. The set is the stored one, not a copy.
	 */
	public Set<IHibernatePort> getPorts() {
		return ports;
	}

	/**
	 * Adds the port to this shape and makes this shape the port's shape.
	 */
	public void addPort(IHibernatePort port) {
		if (port == null) {
			throw new IllegalArgumentException("Null port");
		}
		this.ports.add(port);
		port.setShape(this);
	}

	/**
	 * Removes the port from this shape and clears the port's shape if it was this one.
	 * 
	 * @return true if the port was one of this shape's ports
	 */
	public boolean removePort(IHibernatePort port) {
		boolean removed = this.ports.remove(port);
		if (port != null && port.getShape() == this) {
			port.setShape(null);
		}
		return removed;
	}

	/**
	 * Returns a copy of this shape with the common fields, the properties and the shape's own
	 * codes, and a new UUID. Ports, children and labels are not copied.
	 */
	@Override
	public HibernateShape getCopy() {
		return this.getCopy(false);
	}

	/**
	 * As getCopy(), keeping this shape's UUID when copyUUID is true.
	 */
	@Override
	public HibernateShape getCopy(boolean copyUUID) {
		HibernateShape copy = new HibernateShape();
		copy.portPlacement = this.portPlacement;
		copy.padding = this.padding;
		copy.shapeType = this.shapeType;
		MapObjectCopySupport.copyCommonFields(this, copy, copyUUID);
		return copy;
	}
}
