/*
 * Declares a top-level map object that also points to its parent map, matching the Set of root
 * objects that a map holds.
 */
package org.quadaren.hibernate.api;

public interface IHibernateRootMapObject extends IHibernateMapObject {
    IHibernateMap getParentMap();
    void setParentMap(IHibernateMap parentMap);
}
