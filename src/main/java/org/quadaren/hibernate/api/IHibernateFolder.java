/*
 * Declares a folder in a tree. Each folder names one parent folder and holds Sets of child
 * folders, map files and maps, plus a path and a UUID string that has no setter here. Adding or
 * removing a child or a map returns a boolean, while adding or removing a file returns nothing.
 */
package org.quadaren.hibernate.api;

import java.util.Set;

public interface IHibernateFolder {
    void setName(String name);
    String getName();
    String getDescription();
    void setDescription(String description);
    IHibernateFolder getParent();
    void setParent(IHibernateFolder parent);
    String getPath();
    void setPath(String path);
    Set<IHibernateFolder> getChildren();
    Set<IHibernateMapFile> getFiles();
    Set<IHibernateMap> getMaps();
    boolean addChild(IHibernateFolder child);
    boolean removeChild(IHibernateFolder child);
    boolean addMap(IHibernateMap map);
    boolean removeMap(IHibernateMap map);
    void addFile(IHibernateMapFile file);
    void removeFile(IHibernateMapFile file);
    String getFolderUUID();
    boolean isSimilar(Object other);
}
