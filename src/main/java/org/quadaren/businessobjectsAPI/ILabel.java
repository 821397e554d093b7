package org.quadaren.businessobjectsAPI;

/**
 * A label that belongs to another map object, its leader.
 */
public interface ILabel extends IMapObject {

	/**
	 * @return the object this label belongs to, or null
	 */
	IMapObject getLeader();

	/**
	 * @return the name of the property the label shows
	 */
	String getPropertyToDisplay();

	/**
	 * @param propertyToDisplay the name of the property the label shows
	 */
	void setPropertyToDisplay(String propertyToDisplay);
}
