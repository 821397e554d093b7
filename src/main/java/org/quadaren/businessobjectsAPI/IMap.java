package org.quadaren.businessobjectsAPI;

import java.util.Set;

import org.quadaren.businessobjects.constants.GridSnapOptions;
import org.quadaren.hibernate.api.IHibernateMap;

/**
 * A map in a folder. Its contents hang below its root map object.
 */
public interface IMap extends IDataElement {

	/**
	 * @return the map's UUID as text
	 */
	String getUUID();

	/**
	 * @param name the new name
	 */
	void setName(String name);

	/**
	 * @return the UUID of the context the map is drawn in
	 */
	String getContextUUID();

	/**
	 * @param contextUUID the UUID of the context the map is drawn in
	 */
	void setContextUUID(String contextUUID);

	/**
	 * @return the description
	 */
	String getDescription();

	/**
	 * @param description the new description
	 */
	void setDescription(String description);

	/**
	 * @return the horizontal grid spacing
	 */
	int getGridX();

	/**
	 * @param gridX the horizontal grid spacing
	 */
	void setGridX(int gridX);

	/**
	 * @return the vertical grid spacing
	 */
	int getGridY();

	/**
	 * @param gridY the vertical grid spacing
	 */
	void setGridY(int gridY);

	/**
	 * @return whether objects snap to the grid, never null
	 */
	GridSnapOptions getGridOption();

	/**
	 * @return the background colour, never null
	 */
	LocalRGB getBackgroundColor();

	/**
	 * @param colour the new background colour
	 */
	void setBackgroundColor(LocalRGB colour);

	/**
	 * @return the root map objects of this map
	 */
	Set<IRootMapObject> getRootMapObjects();

	/**
	 * @param root a root to add to this map
	 */
	void addRootMapObject(IRootMapObject root);

	/**
	 * @param root a root to remove from this map
	 */
	void removeRootMapObject(IRootMapObject root);

	/**
	 * @return the map's one root map object
	 */
	IRootMapObject getTheSingleRootMapObject();

	/**
	 * @return the persistence object this map wraps
	 */
	IHibernateMap getPersistenceMap();

	/**
	 * Marks the map as changed since it was last saved.
	 */
	void setChanged();
}
