package org.quadaren.businessobjectsAPI;

import java.util.List;

import org.quadaren.hibernate.api.IHibernateFolder;

/**
 * A folder of the folder tree. It holds maps and subfolders, and its path is the names from the
 * root down to it.
 */
public interface IFolder extends IDataElement {

	/**
	 * @param name the new name
	 */
	void setName(String name);

	/**
	 * @return the path, for example "/a/b/"
	 */
	String getPath();

	/**
	 * @param path the new path
	 */
	void setPath(String path);

	/**
	 * @return the description
	 */
	String getDescription();

	/**
	 * @param description the new description
	 */
	void setDescription(String description);

	/**
	 * @param name the name of a proposed subfolder
	 * @return true if no subfolder has that name
	 */
	boolean canAddFolder(String name);

	/**
	 * @param name the name of a proposed map
	 * @return true if no map in this folder has that name
	 */
	boolean canAddMap(String name);

	/**
	 * Makes a folder a subfolder of this one.
	 * 
	 * @param folder the folder to add
	 */
	void addSubFolder(IFolder folder);

	/**
	 * @param folder the subfolder to remove
	 */
	void removeSubFolder(IFolder folder);

	/**
	 * Puts a map into this folder.
	 * 
	 * @param map the map to add
	 */
	void addMap(IMap map);

	/**
	 * @return the maps in this folder
	 */
	List<IMap> getMaps();

	/**
	 * @return the subfolders of this folder
	 */
	List<IFolder> getSubFolders();

	/**
	 * @return a new folder with this folder's name, path and description, but no maps or
	 *         subfolders
	 */
	IFolder getCopy();

	/**
	 * @param name the name of a folder to be copied into this folder
	 * @return a name for the copy that no subfolder of this folder has
	 */
	String getCopyFolderName(String name);

	/**
	 * @return the parent folder, or null for the root
	 */
	IDataElement getParent();

	/**
	 * @param parent the new parent folder, or null
	 */
	void setParent(IFolder parent);

	/**
	 * @return the persistence object this folder wraps
	 */
	IHibernateFolder getPersistenceFolder();

	/**
	 * @param target a folder
	 * @return true if the target lies below this folder
	 */
	boolean isSubFolder(IFolder target);

	/**
	 * @return true for the root folder
	 */
	boolean isRoot();
}
