/*
 * Declares a named, described java.io.File entry that points back to both a folder and a map,
 * matching the file Sets those two types hold.
 */
package org.quadaren.hibernate.api;

import java.io.File;

public interface IHibernateMapFile {
    String getDescription();
    void setDescription(String description);
    File getFile();
    void setFile(File file);
    IHibernateFolder getFolder();
    void setFolder(IHibernateFolder folder);
    IHibernateMap getMap();
    void setMap(IHibernateMap map);
    String getName();
    void setName(String name);
}
