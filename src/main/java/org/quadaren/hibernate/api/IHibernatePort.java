/*
 * Declares a map object linking one link and one shape, with a String type, an integer shape type,
 * and SOURCE_PORT and TARGET_PORT defined as String constants of the same type that getType
 * returns.
 */
package org.quadaren.hibernate.api;

public interface IHibernatePort extends IHibernateMapObject {
    public final static String SOURCE_PORT = "1";
    public final static String TARGET_PORT = "2";
    IHibernateLink getLink();
    void setLink(IHibernateLink link);
    IHibernateShape getShape();
    void setShape(IHibernateShape shape);
    String getType();
    void setType(String type);
    int getShapeType();
    void setShapeType(int shapeType);
    IHibernatePort getCopy();
}
