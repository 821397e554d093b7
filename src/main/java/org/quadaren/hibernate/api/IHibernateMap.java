/*
 * Declares a stored map with a long id, name, description, text, background colour, and two UUID
 * strings, of which only the context UUID has a setter. A map sits in one folder and holds a Set
 * of map files and a Set of root map objects. It also stores the grid spacing along X and Y, along
 * with the grid and snap switches. The root objects can be replaced as a whole through
 * setRootMapObjects or changed one at a time.
 */
package org.quadaren.hibernate.api;

import java.util.Set;

public interface IHibernateMap {
    long getId();
    String getBgColour();
    void setBgColour(String bgColour);
    String getDescription();
    void setDescription(String description);
    String getName();
    void setName(String name);
    String getText();
    String getMapUUID();
    void setText(String text);
    String getContextUUID();
    void setContextUUID(String contextUUID);
    IHibernateFolder getFolder();
    void setFolder(IHibernateFolder folder);
    boolean addFile(IHibernateMapFile file);
    Set<IHibernateMapFile> getFiles();
    boolean removeFile(IHibernateMapFile file);
    boolean isSimilar(Object other);
    int getGridX();
    void setGridX(int gridX);
    int getGridY();
    void setGridY(int gridY);
    boolean isEnabledGrid();
    void setEnabledGrid(boolean flag);
    boolean isEnabledSnap();
    void setEnabledSnap(boolean flag);
    Set<IHibernateRootMapObject> getRootMapObjects();
    void setRootMapObjects(Set<IHibernateRootMapObject> roots);
    boolean addRootMapObject(IHibernateRootMapObject mapObject);
    boolean removeRootMapObject(IHibernateRootMapObject mapObject);
}
