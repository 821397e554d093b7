package org.quadaren.businessobjects;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjectsAPI.IDataElement;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.hibernate.api.IHibernateFolder;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.pojos.HibernateFolder;

/**
 * A folder of maps and sub-folders: a view of its persistence folder that keeps one wrapper per
 * sub-folder and map, so that a map's loaded contents stay with it while the tree is in use.
 */
public class Folder implements IFolder {
	private static final String COPY_PREFIX = "Copy of ";

	private final IHibernateFolder folder;

	private IFolder parent;

	/**
	 * Wrappers of the sub-folders and maps, made from the persistence folder on first use.
	 */
	private List<IFolder> subFolders;

	private List<IMap> maps;

	/**
	 * @param folder the persistence folder to view
	 */
	public Folder(IHibernateFolder folder) {
		this.folder = folder;
	}

	public IHibernateFolder getPersistenceFolder() {
		return this.folder;
	}

	public String getName() {
		return this.folder.getName();
	}

	public void setName(String name) {
		this.folder.setName(name);
	}

	public String getPath() {
		return this.folder.getPath();
	}

	public void setPath(String path) {
		this.folder.setPath(path);
	}

	public String getDescription() {
		return this.folder.getDescription();
	}

	public void setDescription(String description) {
		this.folder.setDescription(description);
	}

	/**
	 * @return false when a sub-folder already has the name
	 */
	public boolean canAddFolder(String name) {
		for (IFolder subFolder : getSubFolders()) {
			if (subFolder.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return false when a map in this folder already has the name
	 */
	public boolean canAddMap(String name) {
		for (IMap map : getMaps()) {
			if (map.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts a folder in this one; its path becomes this path plus its name and "/".
	 */
	public void addSubFolder(IFolder subFolder) {
		getSubFolders();
		this.subFolders.add(subFolder);
		this.folder.addChild(subFolder.getPersistenceFolder());
		((Folder) subFolder).parent = this;
		subFolder.setPath(getPath() + subFolder.getName() + "/");
	}

	public void removeSubFolder(IFolder subFolder) {
		getSubFolders();
		this.subFolders.remove(subFolder);
		this.folder.removeChild(subFolder.getPersistenceFolder());
		((Folder) subFolder).parent = null;
	}

	public void addMap(IMap map) {
		getMaps();
		this.maps.add(map);
		this.folder.addMap(map.getPersistenceMap());
	}

	public List<IMap> getMaps() {
		if (this.maps == null) {
			this.maps = new ArrayList<IMap>();
			for (IHibernateMap map : this.folder.getMaps()) {
				this.maps.add(new Map(map));
			}
		}
		return new ArrayList<IMap>(this.maps);
	}

	public List<IFolder> getSubFolders() {
		if (this.subFolders == null) {
			this.subFolders = new ArrayList<IFolder>();
			for (IHibernateFolder child : this.folder.getChildren()) {
				Folder subFolder = new Folder(child);
				subFolder.parent = this;
				this.subFolders.add(subFolder);
			}
		}
		return new ArrayList<IFolder>(this.subFolders);
	}

	/**
	 * @return a new folder with this name, path and description, holding nothing
	 */
	public IFolder getCopy() {
		return new Folder(new HibernateFolder(getName(), getPath(), getDescription()));
	}

	/**
	 * @return the name itself when it is free in this folder, else the first free name of the
	 *         form "Copy of name", "Copy 2 of name", ...
	 */
	public String getCopyFolderName(String name) {
		String copyName = name;
		for (int i = 1; !canAddFolder(copyName); i++) {
			copyName = (i == 1 ? COPY_PREFIX : "Copy " + i + " of ") + name;
		}
		return copyName;
	}

	/**
	 * @return the parent folder, or null for the root and for a folder not in a tree
	 */
	public IDataElement getParent() {
		if (this.parent == null && this.folder.getParent() != null) {
			this.parent = new Folder(this.folder.getParent());
		}
		return this.parent;
	}

	/**
	 * Sets the parent on both sides without adding this folder to the parent's sub-folders.
	 */
	public void setParent(IFolder parent) {
		this.parent = parent;
		this.folder.setParent(parent == null ? null : parent.getPersistenceFolder());
	}

	/**
	 * @return true if the folder lies anywhere below this one
	 */
	public boolean isSubFolder(IFolder target) {
		for (IFolder subFolder : getSubFolders()) {
			if (subFolder.equals(target) || subFolder.isSubFolder(target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true for the folder at the top of the tree
	 */
	public boolean isRoot() {
		return this.folder.getParent() == null;
	}

	@Override
	public int hashCode() {
		return this.folder.hashCode();
	}

	/**
	 * Two folders are equal when they view the same persistence folder.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Folder && this.folder.equals(((Folder) obj).folder);
	}
}
