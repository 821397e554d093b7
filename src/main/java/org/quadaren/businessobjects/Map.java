package org.quadaren.businessobjects;

import java.util.HashSet;
import java.util.Set;

import org.quadaren.businessobjects.constants.GridSnapOptions;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.api.IHibernateRootMapObject;

/**
 * A map in a folder: a view of its persistence map that also keeps the business root objects, so
 * that a root loaded through a context adapter stays with the map.
 */
public class Map implements IMap {
	private final IHibernateMap map;

	/**
	 * The business roots, made from the persistence roots on first use.
	 */
	private Set<IRootMapObject> rootMapObjects;

	private boolean changed;

	/**
	 * @param map the persistence map to view
	 */
	public Map(IHibernateMap map) {
		this.map = map;
	}

	public IHibernateMap getPersistenceMap() {
		return this.map;
	}

	public String getName() {
		return this.map.getName();
	}

	public void setName(String name) {
		this.map.setName(name);
	}

	public String getUUID() {
		return this.map.getMapUUID();
	}

	public String getContextUUID() {
		return this.map.getContextUUID();
	}

	public void setContextUUID(String contextUUID) {
		this.map.setContextUUID(contextUUID);
	}

	public String getDescription() {
		return this.map.getDescription();
	}

	public void setDescription(String description) {
		this.map.setDescription(description);
	}

	public int getGridX() {
		return this.map.getGridX();
	}

	public void setGridX(int gridX) {
		this.map.setGridX(gridX);
	}

	public int getGridY() {
		return this.map.getGridY();
	}

	public void setGridY(int gridY) {
		this.map.setGridY(gridY);
	}

	/**
	 * @return GRID when the grid is on, else OFF
	 */
	public GridSnapOptions getGridOption() {
		return this.map.isEnabledGrid() ? GridSnapOptions.GRID : GridSnapOptions.OFF;
	}

	public LocalRGB getBackgroundColor() {
		return LocalRGB.valueOf(this.map.getBgColour());
	}

	public void setBackgroundColor(LocalRGB colour) {
		this.map.setBgColour(colour.toString());
	}

	public Set<IRootMapObject> getRootMapObjects() {
		return roots();
	}

	/**
	 * Adds a root on both the business and the persistence side.
	 */
	public void addRootMapObject(IRootMapObject root) {
		roots().add(root);
		this.map.addRootMapObject((IHibernateRootMapObject) ((RootMapObject) root).getPersistenceObject());
		((RootMapObject) root).setParentMap(this);
	}

	/**
	 * Removes a root on both the business and the persistence side.
	 */
	public void removeRootMapObject(IRootMapObject root) {
		roots().remove(root);
		this.map.removeRootMapObject((IHibernateRootMapObject) ((RootMapObject) root).getPersistenceObject());
	}

	/**
	 * @return the map's one root
	 */
	public IRootMapObject getTheSingleRootMapObject() {
		return roots().iterator().next();
	}

	/**
	 * Marks the map as changed since it was loaded.
	 */
	public void setChanged() {
		this.changed = true;
	}

	private Set<IRootMapObject> roots() {
		if (this.rootMapObjects == null) {
			this.rootMapObjects = new HashSet<IRootMapObject>();
			for (IHibernateRootMapObject root : this.map.getRootMapObjects()) {
				RootMapObject wrapper = new RootMapObject(root);
				wrapper.setParentMap(this);
				this.rootMapObjects.add(wrapper);
			}
		}
		return this.rootMapObjects;
	}

	@Override
	public int hashCode() {
		return this.map.hashCode();
	}

	/**
	 * Two maps are equal when they view the same persistence map.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Map && this.map.equals(((Map) obj).map);
	}
}
