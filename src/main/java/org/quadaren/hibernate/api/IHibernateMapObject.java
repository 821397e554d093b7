/*
 * Declares the common shape of every element drawn on a map: identity, geometry, styling, text
 * fields, a tree of children and labels, and a set of named context properties. Each object can
 * point up to a parent, a composite and a root map object. Its children live in an ordered List
 * and its labels in a Set. Properties are read back as maps keyed by name, split into text, number
 * and list kinds. They are written either one at a time by name and string value, or in bulk as
 * IContextProperty lists.
 */
package org.quadaren.hibernate.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;

public interface IHibernateMapObject {
    /**
     * Unlike the primitive long id of IHibernateEpeProperty, this id is a boxed Long, so it can
     * hold null.
     */
    Long getId();
    void setId(Long id);
    void setChildren(List<IHibernateMapObject> hibernateMapObjects);
    void setLabels(Set<IHibernateLabel> labels);
    IHibernateComposite getComposite();
    void setComposite(IHibernateComposite composite);

    IHibernateRootMapObject getRootMapObject();
    void setRootMapObject(IHibernateRootMapObject rootMapObject);

    String getHovertext();
    void setHovertext(String hovertext);
    String getDescription();
    void setDescription(String description);
    IHibernateFillProperty getFillProperty();
    void setFillProperty(IHibernateFillProperty fillProperty);
    String getDetailedDescription();
    void setDetailedDescription(String detailedDescription);
    IHibernateLineProperty getLineProperty();
    void setLineProperty(IHibernateLineProperty lineProperty);
    Location getLocation();
    void setLocation(Location location);
    String getName();
    void setName(String name);
    IHibernateMapObject getParent();
    void setParent(IHibernateMapObject parent);
    Size getSize();
    void setSize(Size size);
    String getURL();
    void setURL(String url);

    /**
     * Children form a List, so their order and index positions matter, as addChildAtIndex relies
     * on.
     */
    List<IHibernateMapObject> getChildren();

    void setText(String text);
    String getText();
    boolean addChild(IHibernateMapObject child);
    boolean removeChild(IHibernateMapObject child);
    Set<IHibernateLabel> getLabels();
    boolean addLabel(IHibernateLabel label);
    boolean removeLabel(IHibernateLabel label);
    String toString();
    /**
     * No getObjectType is declared alongside this setter; the only int-valued type reader here is
     * getPersistedObjectType.
     */
    void setObjectType(int objectType);
    String getObjectUUID();
    boolean isSimilar(Object other);
    IHibernateMapObject getCopy();
    /**
     * Two copy forms exist. The boolean form takes copyUUID.
     */
    IHibernateMapObject getCopy(boolean copyUUID);
    void setPropertyValue(String name, String value, boolean isVisible);
    /**
     * This overload omits the isVisible flag of the three-argument form.
     */
    void setPropertyValue(String name, String value);
    Map<String, IContextProperty> getPropertiesAsImmutableMap();
    Map<String, IContextProperty> getImmutableTextProperties();
    Map<String, IContextProperty> getImmutableNumberProperties();
    Map<String, IContextProperty> getImmutableListProperties();
    IContextProperty getPropertyByName(String propertyName);
    Set<IHibernateEpeProperty> getImmutableProperties();
    void addListProperties(List<IContextProperty> props);
    void addNumberProperties(List<IContextProperty> props);
    void addTextProperties(List<IContextProperty> props);
    void setPropertyIdsToNull();
    boolean addChildAtIndex(IHibernateMapObject hmo, int index);
    int getPersistedObjectType();
    void setPropertyVisibility(String propertyName, boolean flag);
    boolean isPropertyVisible(String currentName);
}
