/*
 * Declares a map object that groups other map objects in a Set of contained objects and carries an
 * integer padding.
 */
package org.quadaren.hibernate.api;

import java.util.Set;

public interface IHibernateComposite extends IHibernateMapObject {
    Set<IHibernateMapObject> getContained();
    boolean addContained(IHibernateMapObject contained);
    boolean removeContained(IHibernateMapObject remove);
    void setPadding(int padding);
    int getPadding();
}
