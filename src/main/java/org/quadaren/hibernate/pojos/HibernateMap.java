package org.quadaren.hibernate.pojos;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.quadaren.hibernate.api.IHibernateFolder;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.api.IHibernateMapFile;
import org.quadaren.hibernate.api.IHibernateRootMapObject;

/**
 * A map (diagram) in a folder. It keeps its name, description, text, background colour in the
 * "r,g,b" form, the UUID of its context, its grid settings and its root map objects. Identity
 * rests on the map UUID.
 */
public class HibernateMap implements IHibernateMap {
	/** Colour used when a map is created without one: white. */
	private static final String DEFAULT_BACKGROUND = "255,255,255";

	private Long id;
	private String mapUUID;
	private String name;
	private String description;
	private String text;
	private String bgColour;
	private String contextUUID;
	private IHibernateFolder folder;
	private int gridX;
	private int gridY;
	private boolean enabledGrid;
	private boolean enabledSnap;
	private Set<IHibernateRootMapObject> rootMapObjects;
	/** Map files are kept in memory only; they are not stored. */
	private Set<IHibernateMapFile> files;

	/**
	 * Creates an empty map with a new random UUID and no root map object. The persistence layer
	 * uses it when loading; callers use the other constructors.
	 */
	public HibernateMap() {
		this.mapUUID = UUID.randomUUID().toString();
		this.name = "";
		this.description = "";
		this.text = "";
		this.bgColour = DEFAULT_BACKGROUND;
		this.rootMapObjects = new HashSet<IHibernateRootMapObject>();
		this.files = new HashSet<IHibernateMapFile>();
	}

	/**
	 * Creates a map that keeps the given UUID, for example one read back from an export. It holds
	 * one default root map object.
	 */
	public HibernateMap(String mapUUID) {
		this();
		this.mapUUID = mapUUID;
		this.addRootMapObject(new HibernateRootMapObject());
	}

	/**
	 * Creates a map with a new random UUID holding one default root map object. A null colour
	 * gives a white background and a null text gives "".
	 * 
	 * @param colour the background colour in the "r,g,b" form
	 * @param text the map's text
	 * @param name the map's name
	 * @param description the map's description
	 * @param contextUUID the UUID of the context the map is drawn in
	 */
	public HibernateMap(String colour, String text, String name, String description, String contextUUID) {
		this();
		if (colour != null) {
			this.bgColour = colour;
		}
		if (text != null) {
			this.text = text;
		}
		this.name = name;
		this.description = description;
		this.contextUUID = contextUUID;
		this.addRootMapObject(new HibernateRootMapObject());
	}

	/**
	 * Returns the database id, or 0 before the map is first saved.
	 */
	public long getId() {
		return this.id == null ? 0 : this.id.longValue();
	}

	/**
	 * Returns the background colour in the "r,g,b" form.
	 */
	public String getBgColour() {
		return bgColour;
	}

	/**
	 * Sets the background colour in the "r,g,b" form.
	 */
	public void setBgColour(String bgColour) {
		this.bgColour = bgColour;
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
	 * Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the map's text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the UUID that identifies this map.
	 */
	public String getMapUUID() {
		return mapUUID;
	}

	/**
	 * Sets the map's text.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the UUID of the context the map is drawn in.
	 */
	public String getContextUUID() {
		return contextUUID;
	}

	/**
	 * Sets the UUID of the context the map is drawn in.
	 */
	public void setContextUUID(String contextUUID) {
		this.contextUUID = contextUUID;
	}

	/**
	 * Returns the folder holding this map, or null.
	 */
	public IHibernateFolder getFolder() {
		return folder;
	}

	/**
	 * Sets the folder holding this map. IHibernateFolder.addMap calls this.
	 */
	public void setFolder(IHibernateFolder folder) {
		this.folder = folder;
	}

	/**
	 * Adds a map file and makes this map its map.
	 * 
	 * @return true if the file was not already here
	 */
	public boolean addFile(IHibernateMapFile file) {
		file.setMap(this);
		return this.files.add(file);
	}

	/**
	 * Returns the map files, held in memory only.
	 */
	public Set<IHibernateMapFile> getFiles() {
		return files;
	}

	/**
	 * Removes a map file.
	 * 
	 * @return true if the file was here
	 */
	public boolean removeFile(IHibernateMapFile file) {
		return this.files.remove(file);
	}

	/**
	 * True when the other object is a map with the same name, description, text, background
	 * colour, context and grid settings.
	 */
	public boolean isSimilar(Object other) {
		if (!(other instanceof IHibernateMap)) {
			return false;
		}
		IHibernateMap map = (IHibernateMap) other;
		return Objects.equals(this.name, map.getName())
				&& Objects.equals(this.description, map.getDescription())
				&& Objects.equals(this.text, map.getText())
				&& Objects.equals(this.bgColour, map.getBgColour())
				&& Objects.equals(this.contextUUID, map.getContextUUID())
				&& this.gridX == map.getGridX()
				&& this.gridY == map.getGridY()
				&& this.enabledGrid == map.isEnabledGrid()
				&& this.enabledSnap == map.isEnabledSnap();
	}

	/**
	 * Returns the horizontal grid spacing.
	 */
	public int getGridX() {
		return gridX;
	}

	/**
	 * Sets the horizontal grid spacing.
	 */
	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	/**
	 * Returns the vertical grid spacing.
	 */
	public int getGridY() {
		return gridY;
	}

	/**
	 * Sets the vertical grid spacing.
	 */
	public void setGridY(int gridY) {
		this.gridY = gridY;
	}

	/**
	 * Returns whether the grid is shown.
	 */
	public boolean isEnabledGrid() {
		return enabledGrid;
	}

	/**
	 * Sets whether the grid is shown.
	 */
	public void setEnabledGrid(boolean flag) {
		this.enabledGrid = flag;
	}

	/**
	 * Returns whether objects snap to the grid.
	 */
	public boolean isEnabledSnap() {
		return enabledSnap;
	}

	/**
	 * Sets whether objects snap to the grid.
	 */
	public void setEnabledSnap(boolean flag) {
		this.enabledSnap = flag;
	}

	/**
	 * Returns the root map objects. The set is the stored one, not a copy.
	 */
	public Set<IHibernateRootMapObject> getRootMapObjects() {
		return rootMapObjects;
	}

	/**
	 * Replaces the set of root map objects as it stands; the roots' parent map is not changed.
	 */
	public void setRootMapObjects(Set<IHibernateRootMapObject> roots) {
		this.rootMapObjects = roots;
	}

	/**
	 * Adds a root map object and makes this map its parent map.
	 * 
	 * @return true if the root was not already here
	 */
	public boolean addRootMapObject(IHibernateRootMapObject mapObject) {
		if (mapObject == null) {
			throw new IllegalArgumentException("Null root map object");
		}
		mapObject.setParentMap(this);
		return this.rootMapObjects.add(mapObject);
	}

	/**
	 * Removes a root map object and clears its parent map if that was this map.
	 * 
	 * @return true if the root was here
	 */
	public boolean removeRootMapObject(IHibernateRootMapObject mapObject) {
		boolean removed = this.rootMapObjects.remove(mapObject);
		if (mapObject != null && mapObject.getParentMap() == this) {
			mapObject.setParentMap(null);
		}
		return removed;
	}

	/**
	 * Maps are equal when their UUIDs are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HibernateMap)) {
			return false;
		}
		return Objects.equals(this.mapUUID, ((HibernateMap) obj).mapUUID);
	}

	/**
	 * Hashes the UUID, matching equals.
	 */
	@Override
	public int hashCode() {
		return this.mapUUID == null ? 0 : this.mapUUID.hashCode();
	}
}
