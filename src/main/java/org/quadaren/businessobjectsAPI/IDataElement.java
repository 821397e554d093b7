package org.quadaren.businessobjectsAPI;

/**
 * An element of the folder tree: a folder or a map. Elements in one folder are told apart by
 * their names.
 */
public interface IDataElement {

	/**
	 * @return the name of this element
	 */
	String getName();
}
