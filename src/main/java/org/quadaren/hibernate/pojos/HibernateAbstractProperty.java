package org.quadaren.hibernate.pojos;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.hibernate.api.IHibernateEpeProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * A named property value stored for a map object. The value is kept as text whatever its kind;
 * the subclasses tell apart text, number and list (formatted text) properties, and each files
 * itself into the matching typed map of its owner.
 */
public abstract class HibernateAbstractProperty implements IHibernateEpeProperty {
	private long id;
	private String name;
	private String value;
	private boolean visible;
	private IHibernateMapObject parent;

	/**
	 * Creates an empty property with no owner.
	 */
	protected HibernateAbstractProperty() {
	}

	/**
	 * Creates a property with the given name, value and visibility, and no owner.
	 */
	protected HibernateAbstractProperty(String name, String value, boolean visible) {
		this.name = name;
		this.value = value;
		this.visible = visible;
	}

	/**
	 * Makes one text property per context property, copying name, value and visibility.
	 * 
	 * @param contextProperties the properties to copy
	 * @return new unattached text properties, in the order given
	 */
	public static Set<IHibernateEpeProperty> createTextProperties(List<IContextProperty> contextProperties) {
		Set<IHibernateEpeProperty> created = new LinkedHashSet<IHibernateEpeProperty>();
		for (IContextProperty contextProperty : contextProperties) {
			created.add(new HibernateTextProperty(contextProperty.getName(), contextProperty.getValue(), contextProperty.isVisible()));
		}
		return created;
	}

	/**
	 * Makes one number property per context property, copying name, value and visibility.
	 * 
	 * @param contextProperties the properties to copy
	 * @return new unattached number properties, in the order given
	 */
	public static Set<IHibernateEpeProperty> createNumberProperties(List<IContextProperty> contextProperties) {
		Set<IHibernateEpeProperty> created = new LinkedHashSet<IHibernateEpeProperty>();
		for (IContextProperty contextProperty : contextProperties) {
			created.add(new HibernateNumberProperty(contextProperty.getName(), contextProperty.getValue(), contextProperty.isVisible()));
		}
		return created;
	}

	/**
	 * Makes one list (formatted text) property per context property, copying name, value and
	 * visibility.
	 * 
	 * @param contextProperties the properties to copy
	 * @return new unattached list properties, in the order given
	 */
	public static Set<IHibernateEpeProperty> createListProperties(List<IContextProperty> contextProperties) {
		Set<IHibernateEpeProperty> created = new LinkedHashSet<IHibernateEpeProperty>();
		for (IContextProperty contextProperty : contextProperties) {
			created.add(new HibernateListProperty(contextProperty.getName(), contextProperty.getValue(), contextProperty.isVisible()));
		}
		return created;
	}

	/**
	 * Casts the owner to the one map object class that has typed property maps.
	 * 
	 * @throws IllegalArgumentException if the owner is not a HibernateAbstractMapObject
	 */
	protected static HibernateAbstractMapObject asOwner(IHibernateMapObject mapObject) {
		if (!(mapObject instanceof HibernateAbstractMapObject)) {
			throw new IllegalArgumentException("Properties can only be filed into a HibernateAbstractMapObject");
		}
		return (HibernateAbstractMapObject) mapObject;
	}

	/**
	 * Returns the database id; 0 until the property is first saved.
	 */
	public long getId() {
		return id;
	}

	/**
	 * Sets the database id; 0 marks the property as not yet saved.
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the property name, unique within its owner.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the property name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored value, which is always text.
	 */
	public String getValueAsString() {
		return value;
	}

	/**
	 * Stores the text form of the value, or null for null.
	 */
	public void setValue(Object value) {
		this.value = value == null ? null : value.toString();
	}

	/**
	 * Returns the map object that owns this property, or null for an unattached copy.
	 */
	public IHibernateMapObject getParent() {
		return parent;
	}

	/**
	 * Sets the map object that owns this property.
	 */
	public void setParent(IHibernateMapObject parent) {
		this.parent = parent;
	}

	/**
	 * Returns whether the property is shown on the diagram.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Sets whether the property is shown on the diagram.
	 */
	public void setVisible(boolean flag) {
		this.visible = flag;
	}
}
