package org.quadaren.contextadapterAPI;

import org.quadaren.businessobjectsAPI.IRootMapObject;

/**
 * Saves map contents to the database.
 */
public interface ISaveMapService {

	/**
	 * Saves the contents below a root.
	 * 
	 * @param mapRoot the root of the map to save
	 */
	void saveMap(IRootMapObject mapRoot);

	/**
	 * @param mapRoot the root of the map to check
	 * @return true if the map may be saved
	 */
	boolean validateMap(IRootMapObject mapRoot);

	/**
	 * Runs whatever must follow a save.
	 */
	void performPostSaveMapOperations();
}
