package org.quadaren.hibernate.pojos;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.quadaren.hibernate.api.IHibernateFolder;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.api.IHibernateMapFile;

/**
 * A folder in the folder tree. It holds sub folders and maps; its path is the slash-separated
 * path from the root folder "/". Identity rests on the folder UUID.
 */
public class HibernateFolder implements IHibernateFolder {
	private Long id;
	private String folderUUID;
	private String name;
	private String description;
	private String path;
	private IHibernateFolder parent;
	private Set<IHibernateFolder> children;
	private Set<IHibernateMap> maps;
	/** Map files are kept in memory only; they are not stored. */
	private Set<IHibernateMapFile> files;

	/**
	 * Creates an empty folder with a new random UUID.
	 */
	public HibernateFolder() {
		this.folderUUID = UUID.randomUUID().toString();
		this.name = "";
		this.description = "";
		this.path = "";
		this.children = new HashSet<IHibernateFolder>();
		this.maps = new HashSet<IHibernateMap>();
		this.files = new HashSet<IHibernateMapFile>();
	}

	/**
	 * Creates an empty folder that keeps the given UUID, for example one read back from an
	 * export.
	 */
	public HibernateFolder(String folderUUID) {
		this();
		this.folderUUID = folderUUID;
	}

	/**
	 * Creates a folder with the given name, path and description and a new random UUID.
	 */
	public HibernateFolder(String name, String path, String description) {
		this();
		this.name = name;
		this.path = path;
		this.description = description;
	}

	/**
	 * Sets the name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the parent folder, or null for the root or a detached folder.
	 */
	public IHibernateFolder getParent() {
		return parent;
	}

	/**
	 * Sets the parent folder. addChild calls this.
	 */
	public void setParent(IHibernateFolder parent) {
		this.parent = parent;
	}

	/**
	 * Returns the path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the path.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the sub folders. The set is the stored one, not a copy.
	 */
	public Set<IHibernateFolder> getChildren() {
		return children;
	}

	/**
	 * Returns the map files, held in memory only.
	 */
	public Set<IHibernateMapFile> getFiles() {
		return files;
	}

	/**
	 * Returns the maps in this folder. The set is the stored one, not a copy.
	 */
	public Set<IHibernateMap> getMaps() {
		return maps;
	}

	/**
	 * Makes this folder the child's parent and adds it to the sub folders, taking it out of its
	 * previous parent.
	 * 
	 * @return true if the child was not already a sub folder
	 */
	public boolean addChild(IHibernateFolder child) {
		if (child == null) {
			throw new IllegalArgumentException("Null folder");
		}
		// A folder has one parent: it leaves its previous parent's sub folders first.
		if (child.getParent() != null && child.getParent() != this) {
			child.getParent().getChildren().remove(child);
		}
		child.setParent(this);
		return this.children.add(child);
	}

	/**
	 * Removes the child from the sub folders and clears its parent if that was this folder.
	 * 
	 * @return true if it was a sub folder
	 */
	public boolean removeChild(IHibernateFolder child) {
		boolean removed = this.children.remove(child);
		if (child != null && child.getParent() == this) {
			child.setParent(null);
		}
		return removed;
	}

	/**
	 * Makes this folder the map's folder and adds it to the maps, taking it out of its previous
	 * folder.
	 * 
	 * @return true if the map was not already here
	 */
	public boolean addMap(IHibernateMap map) {
		if (map == null) {
			throw new IllegalArgumentException("Null map");
		}
		// A map is in one folder: it leaves its previous folder first.
		if (map.getFolder() != null && map.getFolder() != this) {
			map.getFolder().getMaps().remove(map);
		}
		map.setFolder(this);
		return this.maps.add(map);
	}

	/**
	 * Removes the map and clears its folder if that was this folder.
	 * 
	 * @return true if the map was here
	 */
	public boolean removeMap(IHibernateMap map) {
		boolean removed = this.maps.remove(map);
		if (map != null && map.getFolder() == this) {
			map.setFolder(null);
		}
		return removed;
	}

	/**
	 * Adds a map file and makes this folder its folder.
	 */
	public void addFile(IHibernateMapFile file) {
		file.setFolder(this);
		this.files.add(file);
	}

	/**
	 * Removes a map file.
	 */
	public void removeFile(IHibernateMapFile file) {
		this.files.remove(file);
	}

	/**
	 * Returns the UUID that identifies this folder.
	 */
	public String getFolderUUID() {
		return folderUUID;
	}

	/**
	 * True when the other object is a folder with the same name, description and path.
	 */
	public boolean isSimilar(Object other) {
		if (!(other instanceof IHibernateFolder)) {
			return false;
		}
		IHibernateFolder folder = (IHibernateFolder) other;
		return Objects.equals(this.name, folder.getName())
				&& Objects.equals(this.description, folder.getDescription())
				&& Objects.equals(this.path, folder.getPath());
	}

	/**
	 * Folders are equal when their UUIDs are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HibernateFolder)) {
			return false;
		}
		return Objects.equals(this.folderUUID, ((HibernateFolder) obj).folderUUID);
	}

	/**
	 * Hashes the UUID, matching equals.
	 */
	@Override
	public int hashCode() {
		return this.folderUUID == null ? 0 : this.folderUUID.hashCode();
	}
}
