package org.quadaren.businessobjectsAPI;

/**
 * Decides where a label of a map object is placed.
 */
public interface ILabelLocationPolicy {

	/**
	 * @param mapObject the object that leads the label
	 * @return the absolute location for a label of that object
	 */
	Location calculateLabelLocation(IMapObject mapObject);
}
