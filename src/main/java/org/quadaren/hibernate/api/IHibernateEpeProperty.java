/*
 * Declares a named property with a long id, attached to one parent map object. Values go in as any
 * Object but come back only as a String, and copyOf yields another property.
 */
package org.quadaren.hibernate.api;

public interface IHibernateEpeProperty {
    long getId();
    void setId(long id);
    String getName();
    void setName(String name);
    String getValueAsString();
    void setValue(Object value);
    IHibernateMapObject getParent();
    void setParent(IHibernateMapObject parent);
    IHibernateEpeProperty copyOf();
    void addToTypedCollection(IHibernateMapObject mapObject);
    boolean isVisible();
    void setVisible(boolean flag);
}
