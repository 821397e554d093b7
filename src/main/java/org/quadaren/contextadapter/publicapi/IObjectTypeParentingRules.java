package org.quadaren.contextadapter.publicapi;

/**
 * Says which object types may be children of an object type.
 */
public interface IObjectTypeParentingRules {

	/**
	 * @param childType the type of a proposed child
	 * @return true if an object of that type may be a child
	 */
	boolean isValidChildByCode(IObjectType childType);
}
