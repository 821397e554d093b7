package org.quadaren.factories;

import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.NameExistsException;
import org.quadaren.exceptions.ParentNullException;

/**
 * Creates folders inside an existing parent, checking the name before anything is built.
 */
public interface IFolderFactory {
	
	/**
	 * 
	 * creates a new folder of this name and description 
	 * @param name name of the folder
	 * @param description description of the folder
	 * @param parent parent folder
	 * @return IFolder object
	 * @throws InvalidNameException if name contains characters other than alphanumeric
	 * @throws ParentNullException parent object does not exhist
	 * @throws NameExistsException a folder with this name already exists in the parent folder
	 */
	IFolder createFolder(String name, String description, IFolder parent) throws InvalidNameException, ParentNullException, NameExistsException;
	
	/**
	 * Tells whether the given name would be accepted as a folder name.
	 */
	boolean isValidFolderName(String folderName);
}
