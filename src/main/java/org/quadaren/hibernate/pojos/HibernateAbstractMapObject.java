/*
 * Models one object on a map: its display text, location, size, fill and line styling, its place
 * in a parent/child tree, its attached labels and a set of named properties. Each property is held
 * twice: as a persisted IHibernateEpeProperty in a backing set, and as a ContextProperty in one
 * typed map (text, number or list) plus a map of all names. The add and edit methods write to both
 * forms. setUpProperties rebuilds the all-names map from the backing set and is called at the
 * start of most public property methods. Identity and hashing rest on a random UUID, isSimilar
 * compares content, and getCopy clones the content with either a fresh UUID or the same one.
 */
package org.quadaren.hibernate.pojos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateComposite;
import org.quadaren.hibernate.api.IHibernateEpeProperty;
import org.quadaren.hibernate.api.IHibernateFillProperty;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateLineProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.properties.ContextProperty;

/**
 * <code>MapObject</code> class represents a basic object on a Map.
 */
public class HibernateAbstractMapObject implements IHibernateMapObject {
	/**
	 * Database id; null until setId is called, and not carried over by getCopy.
	 */
	protected Long id;
	protected String name;
	protected String description;
	protected Location location;
	protected String helpText;
	protected String hovertext;
	protected String text;
	protected String URL;
	protected Size size;

	protected IHibernateFillProperty fillProperty;
	protected IHibernateLineProperty lineProperty;
	protected IHibernateRootMapObject root;
	protected IHibernateMapObject parent;
	/**
	 * Ordered child objects; addChild, removeChild and addChildAtIndex keep each child's parent
	 * pointer in step with this list.
	 */
	protected List<IHibernateMapObject> children;
	/**
	 * Labels whose leader is this object; addLabel and removeLabel keep each label's leader in
	 * step with this set.
	 */
	protected Set<IHibernateLabel> labels;
	protected IHibernateComposite composite;
	/**
	 * Identity used by equals and hashCode; it starts empty, so the no-arg constructor always
	 * replaces it with a random UUID.
	 */
	private String objectUUID  = "";
	/**
	 * Backing set of persisted properties; the ContextProperty maps below mirror it by name.
	 */
	private Set<IHibernateEpeProperty> properties ;
	/**
	 * Readable snapshots keyed by property name; a name added through addNewProperty sits in
	 * exactly one typed map and also in allPropertiesMap.
	 */
	private Map<String, IContextProperty> textPropertiesMap;
	private Map<String, IContextProperty> numberPropertiesMap;
	private Map<String, IContextProperty> listPropertiesMap;
	private Map<String, IContextProperty> allPropertiesMap;
	/**
	 * Set once setUpProperties has rebuilt allPropertiesMap from the backing set; after that,
	 * setUpProperties returns at once.
	 */
	private boolean propertiesSet;
	/**
	 * Type code passed to constructors or setObjectType and carried into copies; 0 until one of
	 * them sets it.
	 */
	public int persistedObjectType;
	protected String detailedDescription;

	/**
	 * Gives every display field an empty string or a new default value, so its getter returns
	 * non-null. The exceptions are id, detailedDescription, lineProperty, root, parent and
	 * composite, which stay null; getLineProperty creates the line style on first read.
	 */
	public HibernateAbstractMapObject(){
		properties = new HashSet<IHibernateEpeProperty>();
		textPropertiesMap = new HashMap<String, IContextProperty>();
		numberPropertiesMap = new HashMap<String, IContextProperty>();
		listPropertiesMap = new HashMap<String, IContextProperty>();
		allPropertiesMap = new HashMap<String, IContextProperty>();
		this.name = "";
		this.description = "";
		this.location = new Location();
		this.helpText="";
		this.hovertext="";
		this.text = "";
		this.URL = "";
		this.size = new Size();
		this.children = new ArrayList<IHibernateMapObject>(0);
		this.labels = new HashSet<IHibernateLabel>(0);
		this.fillProperty = new HibernateFillProperty();
		// Always true here, since the field initialiser sets the empty string, so each instance
		// starts with a random UUID.
		if (this.objectUUID.equals("")){
			this.objectUUID = UUID.randomUUID().toString();
		}	
		// With an empty backing set, 0 is not greater than 0, so this call changes nothing and
		// leaves propertiesSet false.
		this.setUpProperties();
	}

	/**
	 * Rebuilds allPropertiesMap only when the backing set holds more entries than the map, for
	 * example 3 properties against 0 map entries. Once it has run, it never runs again. The flag
	 * is set before the loop, so any nested call reached through addToTypedCollection returns at
	 * once. When the counts match, nothing happens and the flag stays false, so later calls check
	 * again.
	 */
	private void setUpProperties() {
		if (this.propertiesSet){
			return;
		}
		if (this.properties!=null && this.properties.size() > this.allPropertiesMap.size()){
			this.propertiesSet = true;
			for (IHibernateEpeProperty property : this.properties){
					property.addToTypedCollection(this);
					// Each entry is a snapshot of the property's name, string value and
					// visibility; a later property with an equal name overwrites the earlier
					// entry.
					this.allPropertiesMap.put(property.getName(), new ContextProperty(property.getName(), property.getValueAsString(), property.isVisible()));
			}
			
		}
	}

	/**
	 * Builds an object with no initial properties and no root.
	 */
	public HibernateAbstractMapObject(String name, String description, Location location, String detailedDescription, String hovertext,
			String text, String url, IHibernateFillProperty fillProperty, IHibernateLineProperty lineProperty, int objectType) {
		this(name, description, location, detailedDescription, hovertext, text, url, fillProperty, lineProperty, objectType, null, null, null, null);
	}

	/**
	 * Builds an object with initial properties but no root.
	 */
	public HibernateAbstractMapObject(String name, String description, Location location, String detailedDescription, String hovertext,
			String text, String url, IHibernateFillProperty fillProperty, IHibernateLineProperty lineProperty, int objectType,
			List<IContextProperty> textProperties, List<IContextProperty> numberProperties, List<IContextProperty> listProperties) {
		this(name, description, location, detailedDescription, hovertext, text, url, fillProperty, lineProperty,objectType, textProperties, numberProperties, listProperties, null);
	}

	/**
	 * Builds an object with a root but no initial properties; getCopy uses this form.
	 */
	public HibernateAbstractMapObject(String name, String description, Location location, String detailedDescription, String hovertext,
			String text, String url, IHibernateFillProperty fillProperty, IHibernateLineProperty lineProperty, int objectType, IHibernateRootMapObject root) {
		this(name, description, location, detailedDescription, hovertext, text, url, fillProperty, lineProperty, objectType, null, null, null, root);
	}

	/**
	 * Runs the no-arg constructor for defaults, then overwrites the given fields, so a null
	 * argument replaces the default with null; helpText and size keep their defaults. Each
	 * non-null property list goes through the matching add method, which throws
	 * IllegalArgumentException when a name is already held, including a name from an earlier list.
	 */
	public HibernateAbstractMapObject(String name, String description, Location location, String detailedDescription, String hovertext,
			String text, String url, IHibernateFillProperty fillProperty, IHibernateLineProperty lineProperty, int objectType,
			List<IContextProperty> textProperties, List<IContextProperty> numberProperties, List<IContextProperty> listProperties,
			IHibernateRootMapObject root) {
		this();
		// Replaces the UUID already set by this() with another random one.
		this.objectUUID = UUID.randomUUID().toString();
		this.name = name;
		this.description = description;
		this.location = location;
		this.detailedDescription = detailedDescription;
		this.hovertext = hovertext;
		this.text = text;
		this.URL = url;
		this.fillProperty = fillProperty;
		this.lineProperty = lineProperty;
		this.persistedObjectType = objectType;
		this.root = root;
		
		if (textProperties != null) {
			addTextProperties(textProperties);
		}
		
		if (numberProperties != null) {
			addNumberProperties(numberProperties);
		}
		
		if (listProperties != null) {

			addListProperties(listProperties);
		}
		// Each add puts one entry in the backing set and one in allPropertiesMap, so the counts
		// normally match here and this call makes no change.
		setUpProperties();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public String getObjectUUID() {
		return objectUUID;
	}
	/**
	 * Used by getCopy(true) to give a copy the identity of its source.
	 */
	protected void setObjectUUID(String objectUUID) {
		this.objectUUID = objectUUID;
	}

	/**
	 * Swaps the list without touching the parent pointers of old or new children; the child
	 * methods then work on whatever list is set here.
	 */
	public void setChildren(List<IHibernateMapObject> children) {
		this.children = children;
	}

	/**
	 * Swaps the set without touching the leader of any old or new label.
	 */
	public void setLabels(Set<IHibernateLabel> labels) {
		this.labels = labels;
	}

	public IHibernateComposite getComposite() {
		return composite;
	}

	public void setComposite(IHibernateComposite composite) {
		this.composite = composite;
	}

	public IHibernateRootMapObject getRootMapObject() {
		return root;
	}

	public void setRootMapObject(IHibernateRootMapObject root) {
		this.root = root;
	}

	public String getHovertext() {
		return hovertext;
	}

	public void setHovertext(String hovertext) {
		this.hovertext = hovertext;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IHibernateFillProperty getFillProperty() {
		return fillProperty;
	}

	public void setFillProperty(IHibernateFillProperty fillProperty) {
		this.fillProperty = fillProperty;
	}

	public String getHelpText() {
		return helpText;
	}

	public void setDetailedDescription(String detailedDescription) {
		this.detailedDescription = detailedDescription;
	}

	/**
	 * Creates a default line style on the first read when none was set, so callers such as getCopy
	 * never receive null from here.
	 */
	public IHibernateLineProperty getLineProperty() {
		if (this.lineProperty == null) {
			this.lineProperty = new HibernateLineProperty();
		}
		return lineProperty;
	}

	public void setLineProperty(IHibernateLineProperty lineProperty) {
		this.lineProperty = lineProperty;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public IHibernateMapObject getParent() {
		return parent;
	}

	public void setParent(IHibernateMapObject parent) {
		this.parent = parent;
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	public List<IHibernateMapObject> getChildren() {
		return children;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Moves the child under this object. It first leaves its old parent's list, and that includes
	 * a child already under this object, so re-adding moves it to the end. Throws
	 * IllegalArgumentException for null; otherwise returns the list's add result.
	 */
	public boolean addChild(IHibernateMapObject childMapObject) {
		if (childMapObject == null) {
			throw new IllegalArgumentException("Null MapObject ");
		} else {
			if (childMapObject.getParent() != null) {
				childMapObject.getParent().getChildren().remove(childMapObject);
			}
			childMapObject.setParent(this);
			return this.children.add(childMapObject);
		}
	}

	/**
	 * The parent is cleared even when the child was not in this list; the result reports only
	 * whether the list held it.
	 */
	public boolean removeChild(IHibernateMapObject childMapObject) {
		boolean removed = this.children.remove(childMapObject);
		childMapObject.setParent(null);
		return removed;
	}

	public Set<IHibernateLabel> getLabels() {
		return labels;
	}

	/**
	 * Moves the label under this object the same way addChild moves a child: it leaves its old
	 * leader's set, then this object becomes its leader. Throws IllegalArgumentException for null.
	 */
	public boolean addLabel(IHibernateLabel label) {
		if (label == null) {
			throw new IllegalArgumentException("Null Label ");
		} else {
			if (label.getLeader() != null) {
				label.getLeader().getLabels().remove(label);
			}
			label.setLeader(this);
			return this.labels.add(label);
		}
	}

	/**
	 * Clears the leader even when the label was not in this set; the result reports only whether
	 * the set held it.
	 */
	public boolean removeLabel(IHibernateLabel label) {
		boolean rc = this.labels.remove(label);
		label.setLeader(null);
		return rc;
	}

	/**
	 * Multi-line dump of the text, name, description, location and size; a null field prints as
	 * not set.
	 */
	public String toString() {
		return new StringBuffer().append(this.getClass().getName() + "  text:" + (this.text != null ? this.text : " not set.")).append("Map item  text:" + (this.text != null ? this.text : " not set.")).append("Map item  text:")
				.append(this.text != null ? this.text + "\n" : " not set.\n").append(" name :").append(this.name != null ? this.name + "\n" : " not set.\n")
				.append("Description :").append(this.description != null ? this.description + "\n" : " not set.\n").append("Location: ")
				.append(this.location != null ? this.location.toString() + "\n" : " not set.\n").append("Size: ").append(this.size != null ? this.size.toString() + "\n" : " not set.\n").append("\n").toString();
	}

	/**
	 * Hashes only the UUID, matching equals: 31 times 1 plus the UUID's hash, or 31 when the UUID
	 * is null.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((this.objectUUID == null) ? 0 : this.objectUUID.hashCode());
		return result;
	}

	/**
	 * Compares content and ignores identity: id, UUID, helpText, tree links, labels, composite,
	 * root and properties are not checked. Strings, location and size use equals, the fill and
	 * line styles use their own isSimilar, and a null field matches only null.
	 */
	public boolean isSimilar(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof HibernateAbstractMapObject)) {
			return false;
		}
		final HibernateAbstractMapObject other = (HibernateAbstractMapObject) obj;
		if (this.URL == null) {
			if (other.URL != null) {
				return false;
			}
		} else if (!this.URL.equals(other.getURL())) {
			return false;
		}else if (persistedObjectType != other.persistedObjectType){
			return false;
		}

		if (this.description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!this.description.equals(other.getDescription())) {
			return false;
		}
		if (this.fillProperty == null) {
			if (other.fillProperty != null) {
				return false;
			}
		} else if (!this.fillProperty.isSimilar(other.getFillProperty())) {
			return false;
		}
		if (this.detailedDescription == null) {
			if (other.detailedDescription != null) {
				return false;
			}
		} else if (!this.detailedDescription.equals(other.getDetailedDescription())) {
			return false;
		}
		if (this.hovertext == null) {
			if (other.hovertext != null) {
				return false;
			}
		} else if (!this.hovertext.equals(other.getHovertext())) {
			return false;
		}
		if (this.lineProperty == null) {
			if (other.lineProperty != null) {
				return false;
			}
		} else if (!this.lineProperty.isSimilar(other.getLineProperty())) {
			return false;
		}
		if (this.location == null) {
			if (other.location != null) {
				return false;
			}
		} else if (!this.location.equals(other.getLocation())) {
			return false;
		}
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.getName())) {
			return false;
		}
		if (this.size == null) {
			if (other.size != null) {
				return false;
			}
		} else if (!this.size.equals(other.getSize())) {
			return false;
		}
		if (this.text == null) {
			if (other.text != null) {
				return false;
			}
		} else if (!this.text.equals(other.getText())) {
			return false;
		}
		
		return true;
	}

	/**
	 * Two objects are equal exactly when their UUIDs match, whatever their content; getCopy(true)
	 * yields an equal object, while getCopy() does not.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof HibernateAbstractMapObject)) {
			return false;
		}
		final HibernateAbstractMapObject other = (HibernateAbstractMapObject) obj;
		if (!this.objectUUID.equals(other.getObjectUUID()))
			return false;
		return true;
	}
	
	public void setObjectType(int type){
		this.persistedObjectType = type;
	}
	
	/**
	 * Copy with a new UUID, so it is not equal to this object.
	 */
	public IHibernateMapObject getCopy(){
		return this.getCopy(false);
	}
	
	/**
	 * Builds a new HibernateAbstractMapObject, even when called on a subclass. The copy gets the
	 * same display fields, type and root, copies of the fill and line styles, and copies of the
	 * typed properties. The Location reference is shared with this object, not copied. id, parent,
	 * children, labels and composite are not carried over, and size and helpText start at their
	 * defaults.
	 */
	public IHibernateMapObject getCopy(boolean copyUUID){
		// Brings this object's property maps up to date before its properties are read for the
		// copy.
		this.setUpProperties();
		HibernateAbstractMapObject copy =  new HibernateAbstractMapObject(this.name, this.description, this.location, this.detailedDescription, this.hovertext, 
				this.text, this.URL, this.fillProperty.getCopy(), this.getLineProperty().getCopy(), this.persistedObjectType, this.root);
		this.copyPropertiesTo(copy);
		if (copyUUID){
			copy.setObjectUUID(this.getObjectUUID());
		}
		return copy;
	}
	
	/**
	 * Gives every property in the backing set the id 0; the maps are left as they are.
	 */
	public void setPropertyIdsToNull(){
		for (IHibernateEpeProperty prop:this.properties){
			prop.setId(0l);
		}
	}

	/**
	 * Returns the backing property collection - this collection MUST only be edited
	 * via the methods add and set value 
	 * @return the properties defined on this object
	 */
	private Set<IHibernateEpeProperty> getProperties() {
		return properties;
	}

	/**
	 * Returns a read-only set built from each property's copyOf result rather than the backing set
	 * itself, so the backing set cannot be edited through it.
	 */
	public Set<IHibernateEpeProperty> getImmutableProperties() {
		this.setUpProperties();
		return this.properties==null ? Collections.unmodifiableSet(new HashSet<IHibernateEpeProperty>()) : Collections.unmodifiableSet(this.copyImmutableProperties());
	}
	
	private Set<IHibernateEpeProperty> copyImmutableProperties(){
		Set<IHibernateEpeProperty> copy = new HashSet<IHibernateEpeProperty>();
		for (IHibernateEpeProperty hibernateEpeProperty : properties) {
			copy.add(hibernateEpeProperty.copyOf());
		}
		return copy;
	}
	/**
	 * Read-only view of the live map, so later edits show through it; the null branch returns an
	 * empty map.
	 */
	public Map<String, IContextProperty> getPropertiesAsImmutableMap() {
		this.setUpProperties();
		return this.allPropertiesMap==null ? Collections.unmodifiableMap(new HashMap<String, IContextProperty>()) : Collections.unmodifiableMap(this.allPropertiesMap);
	}
	
	/**
	 * Returns ContextProperty.NULL_PROPERTY, never null, for an absent name.
	 */
	public IContextProperty getPropertyByName(String name){
		this.setUpProperties();
		if (this.allPropertiesMap==null){
			return ContextProperty.NULL_PROPERTY;
		}
		else if (this.allPropertiesMap.get(name)==null){
			return ContextProperty.NULL_PROPERTY;
		}
		else {
			return this.allPropertiesMap.get(name);
		}
	}

	/**
	 * Read-only live view of the text map; the number and list getters below follow the same
	 * pattern.
	 */
	public Map<String, IContextProperty> getImmutableTextProperties() {
		this.setUpProperties();
		return this.textPropertiesMap==null ? Collections.unmodifiableMap(new HashMap<String, IContextProperty>()) : Collections.unmodifiableMap(this.textPropertiesMap);
	}

	public Map<String, IContextProperty> getImmutableNumberProperties() {
		this.setUpProperties();
		return this.numberPropertiesMap==null ? Collections.unmodifiableMap(new HashMap<String, IContextProperty>()) : Collections.unmodifiableMap(this.numberPropertiesMap);
	}

	public Map<String, IContextProperty> getImmutableListProperties() {
		this.setUpProperties();
		return this.listPropertiesMap==null ? Collections.unmodifiableMap(new HashMap<String, IContextProperty>()) : Collections.unmodifiableMap(this.listPropertiesMap);
	}

	/**
	 * Sets the named property's value and visibility. Throws IllegalArgumentException for a null,
	 * empty or unknown name. The first typed map that holds the name is the one updated; a name
	 * found only in allPropertiesMap is accepted and left unchanged.
	 */
	public void setPropertyValue(String name, String newValue, boolean isVisible) {
		this.setUpProperties();
		this.checkPropertyExists(name);
		if (this.textPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.textPropertiesMap, this.allPropertiesMap, name, newValue, isVisible);
		} else if (this.numberPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.numberPropertiesMap, this.allPropertiesMap, name, newValue, isVisible);
		} else if (this.listPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.listPropertiesMap, this.allPropertiesMap, name, newValue, isVisible);
		}
	}
	
	/**
	 * Same lookup as above, but the visibility is taken from the backing property.
	 */
	public void setPropertyValue(String name, String newValue){
		this.setUpProperties();
		this.checkPropertyExists(name);
		if (this.textPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.textPropertiesMap, this.allPropertiesMap, name, newValue);
		} else if (this.numberPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.numberPropertiesMap, this.allPropertiesMap, name, newValue);
		} else if (this.listPropertiesMap.containsKey(name)) {
			this.editExisitingPropertyValue(this.listPropertiesMap, this.allPropertiesMap, name, newValue);
		}
	}
	/**
	 * Guard shared by the setters: the name must be non-empty and present in allPropertiesMap.
	 */
	private void checkPropertyExists(String name) {
		if (name == null || name.equals("")){
			throw new IllegalArgumentException("Property name cannot be empty");
		}
		if (!this.allPropertiesMap.containsKey(name)){
			throw new IllegalArgumentException("Property name does not exist for this map object");
		}
	}
	
	/**
	 * Package-level entry points that register a new property under its type; each goes through
	 * the duplicate-name check in addNewProperty.
	 */
	void addListProperty(IHibernateEpeProperty list) {
		this.addNewProperty(this.listPropertiesMap, this.allPropertiesMap, list);
	}

	void addNumberProperty(IHibernateEpeProperty number) {
		this.addNewProperty(this.numberPropertiesMap, this.allPropertiesMap, number);
	}

	void addTextProperty(IHibernateEpeProperty text) {
		this.addNewProperty(this.textPropertiesMap, this.allPropertiesMap, text);
	}

	/**
	 * Writes the new value to the backing property when one has this name, then stores one new
	 * ContextProperty instance in both maps. Only the value reaches the backing property; the
	 * given visibility is kept in the map entries alone.
	 */
	private void editExisitingPropertyValue(Map<String, IContextProperty> aTypedPropertyMap, Map<String, IContextProperty> anAllPropertyMap, String name,
			String newValue, boolean isVisible) {
		IHibernateEpeProperty existing = this.lookupProperty(name);
		if (existing != null) {
			existing.setValue(newValue);
		} 
		ContextProperty readable = new ContextProperty(name, newValue, isVisible);
		aTypedPropertyMap.put(name, readable);
		anAllPropertyMap.put(name, readable);
	}
	
	/**
	 * Like the version above, but copies the backing property's visibility into the new map entry.
	 */
	private void editExisitingPropertyValue(Map<String, IContextProperty> aTypedPropertyMap, Map<String, IContextProperty> anAllPropertyMap, String name,
			String newValue) {
		IHibernateEpeProperty existing = this.lookupProperty(name);
		if (existing != null) {
			existing.setValue(newValue);
		}
		ContextProperty readable = new ContextProperty(name, newValue);
		readable.setVisible(existing.isVisible());
		aTypedPropertyMap.put(name, readable);
		anAllPropertyMap.put(name, readable);
	}
	/**
	 * Scans the backing set in order and returns the first property with this exact name, or null
	 * when none matches.
	 */
	private IHibernateEpeProperty lookupProperty(String target) {
		// find the actual EPEProperty
		for (IHibernateEpeProperty property : this.properties) {
			if (property.getName().equals(target) ) {
				return property;
			}
		}
		return null;
	}
	
	
	/**
	 * Rejects a name already in allPropertiesMap with IllegalArgumentException. Otherwise adds the
	 * property to the backing set, puts one new ContextProperty into the typed map and another
	 * into allPropertiesMap, and makes this object its parent. The two map entries are separate
	 * objects, unlike the single shared instance the edit methods store.
	 */
	private void addNewProperty(Map<String, IContextProperty> aTypedPropertyMap, Map<String, IContextProperty> anAllPropertyMap, IHibernateEpeProperty newProperty){
		if (this.allPropertiesMap.containsKey(newProperty.getName())){
			throw new IllegalArgumentException("The property already existed for this shape");
		}
		this.properties.add(newProperty);
		aTypedPropertyMap.put(newProperty.getName(), new ContextProperty(newProperty.getName(), newProperty.getValueAsString(), newProperty.isVisible()));
		anAllPropertyMap.put(newProperty.getName(), new ContextProperty(newProperty.getName(), newProperty.getValueAsString(), newProperty.isVisible()));
		newProperty.setParent(this);
	}
	
	
	/**
	 * Turns the ContextProperty list into list properties and registers each one. setUpProperties
	 * runs first so that names from the backing set are already in allPropertiesMap for the
	 * duplicate check; the number and text versions below do the same.
	 */
	public void addListProperties(List<IContextProperty> prop){
		this.setUpProperties();
		Set<IHibernateEpeProperty> propsSet = HibernateAbstractProperty.createListProperties(prop); 
		for (IHibernateEpeProperty hibernateEpeProperty : propsSet) {
			addListProperty(hibernateEpeProperty);
		}
	}
	public void addNumberProperties(List<IContextProperty> prop){
		this.setUpProperties();
		Set<IHibernateEpeProperty> propsSet = HibernateAbstractProperty.createNumberProperties(prop);
		for (IHibernateEpeProperty hibernateEpeProperty : propsSet) {
			addNumberProperty(hibernateEpeProperty);
		}
	}
	public void addTextProperties(List<IContextProperty> properties){
		this.setUpProperties();
		Set<IHibernateEpeProperty> propsSet = HibernateAbstractProperty.createTextProperties(properties);
		for (IHibernateEpeProperty hibernateEpeProperty : propsSet) {
			addTextProperty(hibernateEpeProperty);
		}
	}
	
	/**
	 * When index equals the list size, this appends through addChild. Otherwise the child is first
	 * removed from this list, so the index counts the list without it. Moving c in [a,b,c] to 0
	 * gives [a,b], then [c,a,b]; moving a to 2 gives [b,c], then [b,c,a]. The insert branch
	 * returns true, and an index past the shortened list's end makes List.add throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	public boolean addChildAtIndex(IHibernateMapObject persistenceObject, int index) {
		if (index == this.children.size()){
			return this.addChild(persistenceObject);
		}else{
			this.children.remove(persistenceObject);		
			// As in addChild, the child leaves its previous parent's list and takes this parent.
			if (persistenceObject.getParent() != null) {
				persistenceObject.getParent().getChildren().remove(persistenceObject);
			}
			persistenceObject.setParent(this);
			this.children.add(index, persistenceObject);
		}
		return true;
	}

	/**
	 * Returns false for an unknown name instead of throwing.
	 */
	@Override
	public boolean isPropertyVisible(String propertyName) {
		this.setUpProperties();
		if (this.allPropertiesMap == null){
			return false;
		}
		else if (this.allPropertiesMap.get(propertyName) == null){
			return false;
		}
		else {
			return this.allPropertiesMap.get(propertyName).isVisible();
		}
	}

	/**
	 * Changes visibility in the backing property and in both maps. Throws IllegalArgumentException
	 * for a null, empty or unknown name, and like setPropertyValue leaves a name held only in
	 * allPropertiesMap unchanged.
	 */
	@Override
	public void setPropertyVisibility(String propertyName, boolean isVisible) {
		this.setUpProperties();
		this.checkPropertyExists(propertyName);
		if (this.textPropertiesMap.containsKey(propertyName)) {
			this.editExisitingPropertyVisibility(this.textPropertiesMap, this.allPropertiesMap, propertyName, isVisible);
		} else if (this.numberPropertiesMap.containsKey(propertyName)) {
			this.editExisitingPropertyVisibility(this.numberPropertiesMap, this.allPropertiesMap, propertyName, isVisible);
		} else if (this.listPropertiesMap.containsKey(propertyName)) {
			this.editExisitingPropertyVisibility(this.listPropertiesMap, this.allPropertiesMap, propertyName, isVisible);
		}
	}

	@Override
	public int getPersistedObjectType() {
		return this.persistedObjectType;
	}
	
	/**
	 * Rebuilds the map entry from the backing property's current value with the new visibility and
	 * stores that one instance in both maps.
	 */
	private void editExisitingPropertyVisibility(Map<String, IContextProperty> aTypedPropertyMap, Map<String, IContextProperty> anAllPropertiesMap,
			String name, boolean isVisible) {
		IHibernateEpeProperty existing = this.lookupProperty(name);
		if (existing != null) {
			existing.setVisible(isVisible);
		}
		ContextProperty readable = new ContextProperty(name, existing.getValueAsString(), existing.isVisible());
		readable.setVisible(isVisible);
		aTypedPropertyMap.put(name, readable);
		anAllPropertiesMap.put(name, readable);
		
	}

	@Override
	public String getDetailedDescription() {
		return this.detailedDescription;
	}
	/**
	 * Copies this object's list, number and text properties into the target through its add
	 * methods, so each one is re-created as a new backing property, and a name the target already
	 * holds makes the add throw. Only names in the typed maps are copied; entries held only in
	 * allPropertiesMap are not.
	 */
	protected void copyPropertiesTo(IHibernateMapObject toTakeProperties){

		List<IContextProperty> properties = new ArrayList<IContextProperty>( this.getImmutableListProperties().values());
		List<IContextProperty> copiedProperties = new ArrayList<IContextProperty>();
		for (int i = 0; i < properties.size(); i++) {
			copiedProperties.add(properties.get(i).getCopy());
		}
		toTakeProperties.addListProperties(copiedProperties);
		
		properties = new ArrayList<IContextProperty>( this.getImmutableNumberProperties().values());
		// The same list is reused for each type and cleared before it is refilled with that type's
		// copies.
		copiedProperties.clear();
		for (int i = 0; i < properties.size(); i++) {
			copiedProperties.add(properties.get(i).getCopy());
		}
		toTakeProperties.addNumberProperties(copiedProperties);
		
		properties = new ArrayList<IContextProperty>( this.getImmutableTextProperties().values());
		copiedProperties.clear();
		for (int i = 0; i < properties.size(); i++) {
			copiedProperties.add(properties.get(i).getCopy());
		}
		toTakeProperties.addTextProperties(copiedProperties);
	}
}
