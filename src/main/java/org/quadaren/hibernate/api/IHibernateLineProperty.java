/*
 * Declares the line styling of one map object as colour, style and description strings and an
 * integer width, with getCopy and isSimilar. Unlike the fill property, its owner is reached
 * through getMapObject rather than getParent.
 */
package org.quadaren.hibernate.api;

public interface IHibernateLineProperty {
    String getColour();
    void setColour(String colour);
    String getDescription();
    void setDescription(String description);
    IHibernateMapObject getMapObject();
    void setMapObject(IHibernateMapObject mapObject);
    String getStyle();
    void setStyle(String style);
    int getWidth();
    void setWidth(int width);
    IHibernateLineProperty getCopy();
    boolean isSimilar(Object other);
}
