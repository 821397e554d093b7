/*
 * Declares the fill styling of one parent map object: a colour string, an integer transparency, a
 * copy method and a similarity test.
 */
package org.quadaren.hibernate.api;

public interface IHibernateFillProperty {
    String getColour();
    void setColour(String colour);
    IHibernateMapObject getParent();
    void setParent(IHibernateMapObject parent);
    int getTransparency();
    void setTransparency(int transparency);
    IHibernateFillProperty getCopy();
    boolean isSimilar(Object other);
}
