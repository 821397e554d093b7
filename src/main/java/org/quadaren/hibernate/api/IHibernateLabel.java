/*
 * Declares a map object tied to a leader map object, with an offset Location and the name of the
 * property it displays; getCopy narrows its return type to a label.
 */
package org.quadaren.hibernate.api;

import org.quadaren.businessobjectsAPI.Location;

public interface IHibernateLabel extends IHibernateMapObject {
    IHibernateMapObject getLeader();
    void setLeader(IHibernateMapObject leader);
    Location getOffset();
    void setOffset(Location offset);
    void setPropertyToDisplay(String propertyToDisplay);
    String getPropertyToDisplay();
    IHibernateLabel getCopy();
}
