package org.quadaren.contextadapter.publicapi;

/**
 * A property that an object type gives to its objects.
 */
public interface IPropertyDefinition {

	/**
	 * @return the property name
	 */
	String getName();

	/**
	 * @return the default value
	 */
	String getValue();

	/**
	 * @return true if the property may be shown on the map
	 */
	boolean isVisualisable();

	/**
	 * @return true if users may edit the property
	 */
	boolean isEditable();
}
