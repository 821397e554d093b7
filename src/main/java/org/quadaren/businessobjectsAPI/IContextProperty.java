package org.quadaren.businessobjectsAPI;

/**
 * A read-only named property that a context defines for a map object.
 */
public interface IContextProperty {

	/**
	 * @return the property name
	 */
	String getName();

	/**
	 * @return the property value as text
	 */
	String getValue();

	/**
	 * @return true if the property is shown on the map
	 */
	boolean isVisible();

	/**
	 * @return a new property with the same name, value and visibility
	 */
	IContextProperty getCopy();
}
