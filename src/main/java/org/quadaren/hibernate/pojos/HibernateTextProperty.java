package org.quadaren.hibernate.pojos;

import org.quadaren.hibernate.api.IHibernateEpeProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * A text property of a map object. The value is stored as text.
 */
public class HibernateTextProperty extends HibernateAbstractProperty {

	/**
	 * Creates an empty text property with no owner.
	 */
	public HibernateTextProperty() {
		super();
	}

	/**
	 * Creates a text property with the given name, value and visibility, and no owner.
	 */
	public HibernateTextProperty(String name, String value, boolean visible) {
		super(name, value, visible);
	}

	/**
	 * Returns a new text property with the same name, value and visibility, but no id and no
	 * owner.
	 */
	public IHibernateEpeProperty copyOf() {
		return new HibernateTextProperty(this.getName(), this.getValueAsString(), this.isVisible());
	}

	/**
	 * Files this property among the text properties of the given map object, which also
	 * becomes its owner.
	 * 
	 * @throws IllegalArgumentException if the map object is not a HibernateAbstractMapObject, or
	 *             already has a property of this name
	 */
	public void addToTypedCollection(IHibernateMapObject mapObject) {
		asOwner(mapObject).addTextProperty(this);
	}
}
