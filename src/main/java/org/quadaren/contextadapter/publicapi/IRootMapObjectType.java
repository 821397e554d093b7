package org.quadaren.contextadapter.publicapi;

/**
 * The type of a map's root object.
 */
public interface IRootMapObjectType extends IObjectType {

	/**
	 * @return the rules for which shapes may be placed directly on the map
	 */
	IObjectTypeParentingRules getShapeParentingRules();
}
