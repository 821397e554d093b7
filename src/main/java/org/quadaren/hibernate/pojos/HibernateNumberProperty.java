package org.quadaren.hibernate.pojos;

import org.quadaren.hibernate.api.IHibernateEpeProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * A number property of a map object. The value is stored as text.
 */
public class HibernateNumberProperty extends HibernateAbstractProperty {

	/**
	 * Creates an empty number property with no owner.
	 */
	public HibernateNumberProperty() {
		super();
	}

	/**
	 * Creates a number property with the given name, value and visibility, and no owner.
	 */
	public HibernateNumberProperty(String name, String value, boolean visible) {
		super(name, value, visible);
	}

	/**
	 * Returns a new number property with the same name, value and visibility, but no id and no
	 * owner.
	 */
	public IHibernateEpeProperty copyOf() {
		return new HibernateNumberProperty(this.getName(), this.getValueAsString(), this.isVisible());
	}

	/**
	 * Files this property among the number properties of the given map object, which also
	 * becomes its owner.
	 * 
	 * @throws IllegalArgumentException if the map object is not a HibernateAbstractMapObject, or
	 *             already has a property of this name
	 */
	public void addToTypedCollection(IHibernateMapObject mapObject) {
		asOwner(mapObject).addNumberProperty(this);
	}
}
