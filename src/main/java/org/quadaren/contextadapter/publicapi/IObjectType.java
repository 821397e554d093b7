package org.quadaren.contextadapter.publicapi;

/**
 * A kind of map object that a context defines.
 */
public interface IObjectType {

	/**
	 * @return the code stored with each map object of this type
	 */
	int getTypeCode();
}
