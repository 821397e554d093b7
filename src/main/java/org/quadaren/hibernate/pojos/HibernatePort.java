package org.quadaren.hibernate.pojos;

import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateShape;

/**
 * The point where a link attaches to a shape. It refers to both the shape and the link; its type
 * is SOURCE_PORT ("1") or TARGET_PORT ("2").
 */
public class HibernatePort extends HibernateAbstractMapObject implements IHibernatePort {
	private IHibernateLink link;
	private IHibernateShape shape;
	private String type;
	private int shapeType;

	/**
	 * Creates a port with no shape, no link and no type, and a new UUID.
	 */
	public HibernatePort() {
		super();
	}

	/**
	 * Creates a port that keeps the given UUID, for example one read back from an export.
	 */
	public HibernatePort(String objectUUID) {
		this();
		this.setObjectUUID(objectUUID);
	}

	/**
	 * Returns the link attached here, or null.
	 */
	public IHibernateLink getLink() {
		return link;
	}

	/**
	 * Sets the link attached here.
	 */
	public void setLink(IHibernateLink link) {
		this.link = link;
	}

	/**
	 * Returns the shape this port belongs to, or null.
	 */
	public IHibernateShape getShape() {
		return shape;
	}

	/**
	 * Sets the shape this port belongs to. IHibernateShape.addPort calls this.
	 */
	public void setShape(IHibernateShape shape) {
		this.shape = shape;
	}

	/**
	 * Returns the port type, SOURCE_PORT or TARGET_PORT.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the port type, SOURCE_PORT or TARGET_PORT.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the shape type code of the port's figure.
	 */
	public int getShapeType() {
		return shapeType;
	}

	/**
	 * Sets the shape type code of the port's figure.
	 */
	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * Returns a copy of this port with the common fields, the properties, the type and the shape
	 * type, and a new UUID. The shape and link are not copied.
	 */
	@Override
	public HibernatePort getCopy() {
		return this.getCopy(false);
	}

	/**
	 * As getCopy(), keeping this port's UUID when copyUUID is true.
	 */
	@Override
	public HibernatePort getCopy(boolean copyUUID) {
		HibernatePort copy = new HibernatePort();
		copy.type = this.type;
		copy.shapeType = this.shapeType;
		MapObjectCopySupport.copyCommonFields(this, copy, copyUUID);
		return copy;
	}
}
