package org.quadaren.factories;

import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.NameExistsException;
import org.quadaren.exceptions.ParentNullException;

/**
 * Creates maps inside an existing parent folder, checking the name and that it is unique in the
 * parent before the map is built.
 */
public interface IMapFactory {

	/**
	 * creates a new map with this name and description 
	 * @param name map name 
	 * @param colour map colour
	 * @param text map text
	 * @param description map description
	 * @param parent map's parent folder
	 * @param mapContext map's context 
	 * @return IMap object
	 * @throws InvalidNameException map's name contains characters other than alphanumeric
	 * @throws ParentNullException parent object does not exhist
	 * @throws  NameExistsException a map with this name exists in the parent's current folder
	 */
	IMap createMap(String name, String colour, String text, String description, IFolder parent, String mapContext)
			throws InvalidNameException, NameExistsException, ParentNullException;
}
