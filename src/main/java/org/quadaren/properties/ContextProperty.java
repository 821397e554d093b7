package org.quadaren.properties;

import org.quadaren.businessobjectsAPI.IContextProperty;

/**
 * A read-only view of one property of a map object: its name, its value as text and whether it
 * is shown.
 */
public class ContextProperty implements IContextProperty {

	/**
	 * Returned for a property name that an object does not have. It has an empty name and value
	 * and is not visible.
	 */
	public static final IContextProperty NULL_PROPERTY = new ContextProperty("", "");

	private final String name;
	private final String value;
	private boolean visible;

	/**
	 * Makes a property that is not shown.
	 * 
	 * @param name the property name
	 * @param value the value as text
	 */
	public ContextProperty(String name, String value) {
		this(name, value, false);
	}

	/**
	 * @param name the property name
	 * @param value the value as text
	 * @param visible whether the property is shown
	 */
	public ContextProperty(String name, String value, boolean visible) {
		this.name = name;
		this.value = value;
		this.visible = visible;
	}

	/**
	 * @return the property name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the value as text
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * @return true if the property is shown
	 */
	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * @param visible whether the property is shown
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return a new property equal to this one
	 */
	public IContextProperty getCopy() {
		return new ContextProperty(this.name, this.value, this.visible);
	}

	/**
	 * Two properties are equal when name, value and visibility are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ContextProperty)) {
			return false;
		}
		ContextProperty other = (ContextProperty) obj;
		return equalOrBothNull(this.name, other.name) && equalOrBothNull(this.value, other.value)
				&& this.visible == other.visible;
	}

	private static boolean equalOrBothNull(String a, String b) {
		return (a == null) ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = 31 * result + ((this.value == null) ? 0 : this.value.hashCode());
		result = 31 * result + (this.visible ? 1 : 0);
		return result;
	}
}
