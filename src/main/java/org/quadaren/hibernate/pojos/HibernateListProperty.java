package org.quadaren.hibernate.pojos;

import org.quadaren.hibernate.api.IHibernateEpeProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * A list (formatted text) property of a map object. The value is stored as text.
 */
public class HibernateListProperty extends HibernateAbstractProperty {

	/**
	 * Creates an empty list property with no owner.
	 */
	public HibernateListProperty() {
		super();
	}

	/**
	 * Creates a list property with the given name, value and visibility, and no owner.
	 */
	public HibernateListProperty(String name, String value, boolean visible) {
		super(name, value, visible);
	}

	/**
	 * Returns a new list property with the same name, value and visibility, but no id and no
	 * owner.
	 */
	public IHibernateEpeProperty copyOf() {
		return new HibernateListProperty(this.getName(), this.getValueAsString(), this.isVisible());
	}

	/**
	 * Files this property among the list properties of the given map object, which also
	 * becomes its owner.
	 * 
	 * @throws IllegalArgumentException if the map object is not a HibernateAbstractMapObject, or
	 *             already has a property of this name
	 */
	public void addToTypedCollection(IHibernateMapObject mapObject) {
		asOwner(mapObject).addListProperty(this);
	}
}
