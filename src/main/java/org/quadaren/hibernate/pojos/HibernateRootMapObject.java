package org.quadaren.hibernate.pojos;

import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.api.IHibernateRootMapObject;

/**
 * The top object of a map's contents. Shapes and links are its children; every map object of
 * the map refers to it as its root. It refers back to the map that holds it.
 */
public class HibernateRootMapObject extends HibernateAbstractMapObject implements IHibernateRootMapObject {
	private IHibernateMap parentMap;

	/**
	 * Creates a root with no map and a new UUID.
	 */
	public HibernateRootMapObject() {
		super();
	}

	/**
	 * Creates a root that keeps the given UUID, for example one read back from an export.
	 */
	public HibernateRootMapObject(String objectUUID) {
		this();
		this.setObjectUUID(objectUUID);
	}

	/**
	 * Returns the map that holds this root, or null.
	 */
	public IHibernateMap getParentMap() {
		return parentMap;
	}

	/**
	 * Sets the map that holds this root. IHibernateMap.addRootMapObject calls this.
	 */
	public void setParentMap(IHibernateMap parentMap) {
		this.parentMap = parentMap;
	}

	/**
	 * Returns a copy of this root with the common fields and the properties, and a new UUID. The
	 * map, children and labels are not copied.
	 */
	@Override
	public HibernateRootMapObject getCopy() {
		return this.getCopy(false);
	}

	/**
	 * As getCopy(), keeping this root's UUID when copyUUID is true.
	 */
	@Override
	public HibernateRootMapObject getCopy(boolean copyUUID) {
		HibernateRootMapObject copy = new HibernateRootMapObject();
		MapObjectCopySupport.copyCommonFields(this, copy, copyUUID);
		return copy;
	}
}
