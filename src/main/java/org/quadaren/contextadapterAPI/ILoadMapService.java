package org.quadaren.contextadapterAPI;

import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IRootMapObject;

/**
 * Loads map contents from the database.
 */
public interface ILoadMapService {

	/**
	 * @param mapName the name of a map
	 * @param folder the folder that holds it
	 * @return the map with its contents
	 */
	IMap loadMapContents(String mapName, IFolder folder);

	/**
	 * Reloads the whole tree below a root and puts the new root into the map in place of the old
	 * one.
	 * 
	 * @param oldRoot the map's current root
	 * @return the new root, holding the loaded contents
	 */
	IRootMapObject loadMapContents(IRootMapObject oldRoot);
}
