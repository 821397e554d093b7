/*
 * Declares a map object with integer port placement, padding and shape type that owns a Set of
 * ports; addPort returns nothing, while removePort returns a boolean.
 */
package org.quadaren.hibernate.api;

import java.util.Set;

public interface IHibernateShape extends IHibernateMapObject {
    int getPortPlacement();
    void setPortPlacement(int portPlacement);
    int getPadding();
    void setPadding(int padding);
    int getShapeType();
    void setShapeType(int shapeType);
    IHibernateShape getCopy();
    boolean removePort(IHibernatePort port);
    void addPort(IHibernatePort port);
    Set<IHibernatePort> getPorts();
}
