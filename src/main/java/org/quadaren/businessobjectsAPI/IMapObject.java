package org.quadaren.businessobjectsAPI;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * An object drawn on a map: a shape, link, port, label or the root that holds them. It wraps a
 * persistence object and keeps the tree of children and labels.
 */
public interface IMapObject {

	/**
	 * @return the object's UUID as text
	 */
	String getId();

	/**
	 * @return the persistence object this object wraps
	 */
	IHibernateMapObject getPersistenceObject();

	/**
	 * @return the object type, or null if none has been set
	 */
	IObjectType getObjectType();

	/**
	 * Sets the object type and stores its type code.
	 * 
	 * @param type the object type
	 */
	void setObjectType(IObjectType type);

	/**
	 * @return the children, in order
	 */
	List<IMapObject> getChildren();

	/**
	 * Appends a child, moving it from any previous parent.
	 * 
	 * @param child the child to add
	 * @return the result of the persistence add
	 */
	boolean addChild(IMapObject child);

	/**
	 * Inserts a child at a position; an index past the end appends it.
	 * 
	 * @param child the child to add
	 * @param index the position, not negative
	 * @return the result of the persistence add
	 */
	boolean addChildAtIndex(IMapObject child, int index);

	/**
	 * Moves one of this object's children to another position.
	 * 
	 * @param child an existing child
	 * @param newIndex the new position
	 * @return the result of the persistence add
	 */
	boolean setChildIndex(IMapObject child, int newIndex);

	/**
	 * Removes a child; it is deleted at the next save unless added again.
	 * 
	 * @param child the child to remove
	 * @return the result of the persistence removal
	 */
	boolean removeChild(IMapObject child);

	/**
	 * @return the parent, or null while detached
	 */
	IMapObject getParent();

	/**
	 * @param parent the new parent
	 */
	void setParent(IMapObject parent);

	/**
	 * @return true for the root map object
	 */
	boolean isRoot();

	/**
	 * @return the location relative to the parent
	 */
	Location getLocation();

	/**
	 * @param location the new location relative to the parent
	 */
	void setLocation(Location location);

	/**
	 * @return the location relative to the map
	 */
	Location getAbsoluteLocation();

	/**
	 * @return the inner bounds relative to the map, without padding
	 */
	Bounds getAbsoluteInnerBounds();

	/**
	 * @return the size
	 */
	Size getSize();

	/**
	 * @param size the new size
	 */
	void setSize(Size size);

	/**
	 * @return the padding inside the object's bounds
	 */
	int getPadding();

	/**
	 * @return the fill
	 */
	IFillProperty getFillProperty();

	/**
	 * @param fillProperty the new fill
	 */
	void setFillProperty(IFillProperty fillProperty);

	/**
	 * @return the line
	 */
	ILineProperty getLineProperty();

	/**
	 * @param lineProperty the new line
	 */
	void setLineProperty(ILineProperty lineProperty);

	/**
	 * @return the URL, "" for none
	 */
	String getURL();

	/**
	 * @param url the new URL, "" for none
	 * @throws MalformedURLException if the URL is not well formed
	 */
	void setURL(String url) throws MalformedURLException;

	/**
	 * @return the hover text
	 */
	String getHovertext();

	/**
	 * @param hovertext the new hover text
	 */
	void setHovertext(String hovertext);

	/**
	 * @return the text as stored
	 */
	String getText();

	/**
	 * @param text the new text
	 */
	void setText(String text);

	/**
	 * @return the text as a text property
	 */
	ITextProperty getTextProperty();

	/**
	 * @param textProperty the new text
	 */
	void setTextProperty(ITextProperty textProperty);

	/**
	 * @return the name
	 */
	ITextProperty getName();

	/**
	 * @param name the new name
	 */
	void setName(String name);

	/**
	 * @return the description
	 */
	ITextProperty getDescription();

	/**
	 * @param description the new description
	 */
	void setDescription(String description);

	/**
	 * @return the detailed description
	 */
	ITextProperty getDetailedDescription();

	/**
	 * @param text the new detailed description
	 */
	void setDetailedDescription(String text);

	/**
	 * @return the plain ASCII name
	 */
	String getAsciiName();

	/**
	 * @param name the new plain ASCII name
	 */
	void setAsciiName(String name);

	/**
	 * @return the icon name
	 */
	String getIcon();

	/**
	 * @param icon the new icon name
	 */
	void setIcon(String icon);

	/**
	 * Makes this object the leader of a label.
	 * 
	 * @param label the label to add
	 * @return the result of the persistence add
	 */
	boolean addLabel(ILabel label);

	/**
	 * @param label the label to remove
	 * @return the result of the persistence removal
	 */
	boolean removeLabel(ILabel label);

	/**
	 * @return the labels led by this object
	 */
	List<ILabel> getLabels();

	/**
	 * @return the root of the map this object belongs to, or null
	 */
	IRootMapObject getRootMapObject();

	/**
	 * Sets the root of this object and of everything below it.
	 * 
	 * @param root the new root, or null to detach
	 */
	void setRootMapObject(IRootMapObject root);

	/**
	 * @return the map this object belongs to
	 */
	IMap getParentMap();

	/**
	 * Gives the labels, links and children below this object this object's root.
	 */
	void assignRootMapObjectToChildren();

	/**
	 * @param definitions the text properties to add
	 */
	void addTextProperties(List<IContextProperty> definitions);

	/**
	 * @param definitions names and values of text properties to add
	 */
	void addTextProperties(Map<String, String> definitions);

	/**
	 * @param definitions the number properties to add
	 */
	void addNumberProperties(List<IContextProperty> definitions);

	/**
	 * @param definitions the formatted text properties to add
	 */
	void addFormattedTextProperties(List<IContextProperty> definitions);

	/**
	 * @return all properties, by name
	 */
	Map<String, IContextProperty> getImmutableProperties();

	/**
	 * @return the text properties, by name
	 */
	Map<String, IContextProperty> getImmutableTextProperties();

	/**
	 * @return the number properties, by name
	 */
	Map<String, IContextProperty> getImmutableNumberProperties();

	/**
	 * @return the formatted text properties, by name
	 */
	Map<String, IContextProperty> getImmutableFormattedTextProperties();

	/**
	 * @param name a property name
	 * @return the property, or ContextProperty.NULL_PROPERTY if there is none
	 */
	IContextProperty getPropertyByName(String name);

	/**
	 * @param name the property name
	 * @param value the new value
	 * @param isVisible whether the property is shown
	 */
	void setProperty(String name, String value, boolean isVisible);

	/**
	 * @param name the property name
	 * @param value the new value
	 */
	void setProperty(String name, String value);

	/**
	 * @param child a proposed child
	 * @return true if this object may take the child
	 */
	boolean isValidParent(IMapObject child);

	/**
	 * @param service the service that decides which children this object may take
	 */
	void setChildValidationService(IChildValidationService service);

	/**
	 * @return the service that decides which children this object may take
	 */
	IChildValidationService getChildValidationService();

	/**
	 * @param propertyName a property that can be displayed
	 * @param isVisible whether it is shown
	 */
	void setPropertyVisibility(String propertyName, boolean isVisible);

	/**
	 * @param propertyName a property name
	 * @return true if the property is shown
	 */
	boolean isPropertyVisible(String propertyName);

	/**
	 * @param propertyName a property name
	 * @return true if the context lets the property be shown
	 */
	boolean propertyCanBeDisplayed(String propertyName);

	/**
	 * @return the properties that can be shown
	 */
	List<IContextProperty> getVisualizableProperties();

	/**
	 * @param visualizableProperties the names of the properties that can be shown
	 */
	void setVisualizableProperties(List<String> visualizableProperties);

	/**
	 * @return the properties that can be edited
	 */
	List<IContextProperty> getEditableProperties();

	/**
	 * @param editableProperties the names of the properties that can be edited
	 */
	void setEditableProperties(List<String> editableProperties);

	/**
	 * @param attribute a graphical attribute
	 * @return true if the attribute may be changed
	 */
	boolean isEditableAttribute(EditableGraphicalAttribute attribute);

	/**
	 * @return the graphical attributes that may be changed
	 */
	Set<EditableGraphicalAttribute> getEditableAttributes();

	/**
	 * @param service the service that decides which graphical attributes may be changed
	 */
	void setEditableAttributeService(IGraphicalAttributeEditabilityService service);
}
