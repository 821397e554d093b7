/*
 * Wraps a persistence map object (IHibernateMapObject) in an in-memory business object that keeps
 * its own child list, label list, parent link and cached root wrapper, and copies every structural
 * change into the persistence object. Adding a child writes to the persistence layer first, then
 * updates the business lists and parent pointers, and then takes the child out of the
 * ItemsToDeleteCache; removing does the reverse and puts the child into that cache. Setting a root
 * walks through labels, shape links and children, so a whole subtree shares one root. Annotation
 * text goes through AnnotationSupport, location through LocationSupport and context rules through
 * ContextConfigurationSupport, each built in initialize. Mutators report changes through a
 * PropertyChangeSupport, and firePropertyChangeEvents also marks the parent map as changed.
 */
package org.quadaren.businessobjects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjectsAPI.Bounds;
import org.quadaren.businessobjectsAPI.DefaultLabelPositionPolicy;
import org.quadaren.businessobjectsAPI.FillProperty;
import org.quadaren.businessobjectsAPI.IChildValidationService;
import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IFillProperty;
import org.quadaren.businessobjectsAPI.IGraphicalAttributeEditabilityService;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILabelLocationPolicy;
import org.quadaren.businessobjectsAPI.ILineProperty;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IPropertyChangeSupport;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.ITextProperty;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.businessobjectsAPI.LineProperty;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.properties.ContextProperty;

/**
 * Abstract implementation of a map object.
 * Implements most base level properties and property get and set methods.
 */
public abstract class AbstractMapObject implements IPropertyChangeSupport, IMapObject,
		IConfigurableMapObject {

	/**
	 * @see org.quadaren.hibernate.api.IHibernateMapObject
	 */
	protected IHibernateMapObject hibernateMapObject;

	/**
	 * Business-side children, kept in step with the persistence object's children; the business
	 * insert uses the same index as the persistence insert, so both keep the same order.
	 */
	private List<IMapObject> children = new ArrayList<>();

	/**
	 * Labels whose leader is this object; entries are added by doBusinessOnlyAddLabel and taken
	 * out by removeLabel.
	 */
	private List<ILabel> labels = new ArrayList<>();

    /**
     * Null while detached; doBusinessOnlyAdd sets it and doCoreRemoveChild clears it, but
     * setParent on its own never touches either child list.
     */
    private IMapObject parent;

	/**
	 * Cached wrapper of the persistence root, built lazily by getRootMapObject; it is ignored
	 * whenever the persistence object itself has no root.
	 */
	private IRootMapObject rootMapObject;

	/**
	 * Null until a subclass assigns it; getLabelLocationPolicy then puts a
	 * DefaultLabelPositionPolicy in its place on first use.
	 */
	protected ILabelLocationPolicy labelLocationPolicy;

	/**
	 * Only setObjectType assigns this, so it stays null on a wrapper that has not been given a
	 * type, even if a type code is persisted.
	 */
	private IObjectType objectType;

	/**
	 * Created in initialize, so every constructor leaves it ready before any setter can fire an
	 * event.
	 */
	private PropertyChangeSupport listeners;

	/**
	 * Held only in this wrapper and never written to the persistence object.
	 */
	private String icon;

	private IMapObjectCreator creator;

	/**
	 * The three support helpers each keep a back-reference to this object and read or write
	 * through its persistence object.
	 */
	private ContextConfigurationSupport contextSupport;

	private AnnotationSupport annotationSupport;
	
	private LocationSupport locationSupport;

    /**
	 * Get a new object which implements IMapObject
	 * 
	 * @return new IMapObject
	 */
	public IMapObject getNewObject() {
		// Only the IWrappable constructor assigns creator, so on objects built any other way this
		// call throws NullPointerException.
		return creator.createNewMapObject();
	}

	/**
	 * Create a new abstract map object.
	 * @param toWrap the object wrapped up as an IWrappable
	 * @param creator the creator of new map objects
	 * @throws IllegalArgumentException if the wrappable is null
	 */
	public AbstractMapObject(IWrappable toWrap, IMapObjectCreator creator) {
		// A null wrappable is rejected here; a wrappable whose getWrappable result is not an
		// IHibernateMapObject fails with ClassCastException on the cast below.
		if (toWrap == null) {
			throw new IllegalArgumentException("Map object cannot be null");
		}
		this.hibernateMapObject = (IHibernateMapObject) toWrap.getWrappable();
		this.creator = creator;
		// initialize runs last in every constructor, after the persistence object is in place.
		initialize();
	}

	/**
	 *
	 * @return the class constant for this map object for the IOC factories
	 */
	protected String getClassConstant() {
		// Uses the runtime class, so each subclass reports its own fully qualified name without
		// overriding.
		return this.getClass().getName();
	}

	/**
	 * Create a new abstract map object.
	 * @param hibMapObject the persistence object to wrap
	 */
	public AbstractMapObject(IHibernateMapObject hibMapObject) {
		this.hibernateMapObject = hibMapObject;
		initialize();
	}

	/**
	 * Create a new abstract map object without a persistence object.
	 */
	protected AbstractMapObject() {
		// Leaves hibernateMapObject null, so a subclass must assign it before calling any accessor
		// that reads the persistence object.
		initialize();
	}

	/**
	 * Returns the unique hash code of this object which lets two objects 
	 * be compared.
	 * @return the hash code for this map object
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Identity rests only on the persistence object: with none the result is 31*1+0 = 31;
		// otherwise it is 31 plus that object's hash code.
		result = prime * result + ((hibernateMapObject == null) ? 0 : hibernateMapObject.hashCode());
		return result;
	}

	/**
	 * The equals method to denote two MapObjects are equal if they have the same persistence
	 * objects (hibernate objects).
	 * This should be final in all implementation.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass wrapper and a base wrapper around the same
		// persistence object are never equal.
		if (getClass() != obj.getClass())
			return false;
		AbstractMapObject other = (AbstractMapObject) obj;
		// Two wrappers of the same class that both lack a persistence object count as equal.
		if (hibernateMapObject == null) {
			if (other.hibernateMapObject != null)
				return false;
		} else if (!hibernateMapObject.equals(other.hibernateMapObject))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getPersistenceObject()
	 */
	public IHibernateMapObject getPersistenceObject() {
		return this.hibernateMapObject;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getFillProperty()
	 */
	public IFillProperty getFillProperty() {
		// Builds a new wrapper on every call; changing it reaches the map only when it is passed
		// back through setFillProperty.
		return new FillProperty(this.hibernateMapObject.getFillProperty());
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getLineProperty()
	 */
	public ILineProperty getLineProperty() {
		return new LineProperty(this.hibernateMapObject.getLineProperty());
	}

	/**
	 * Update object type.
	 * 
	 * @param type IObjectType
	 * @see org.quadaren.businessObjects.IMapObject#setObjectType(IObjectType)
	 */
	public void setObjectType(IObjectType type) {
		// Only the type code is persisted, and type must be non-null.
		this.hibernateMapObject.setObjectType(type.getTypeCode());
		this.objectType = type;
	}

	/**
	 * Get the IObjectType for this IMapObject
	 * 
	 * @return IObjectType
	 * @see #setObjectType(IObjectType)
	 */
	public IObjectType getObjectType() {
		return this.objectType;
	}

	/**
	 * @see org.quadaren.businessobjects.IPropertyChangeSupport#setFillProperty(org.quadaren.businessobjects.IFillProperty)
	 * @see org.quadaren.businessobjects.IMapObject#setFillProperty(org.quadaren.businessobjects.IFillProperty)
	 */
	public void setFillProperty(IFillProperty fp) {
		this.hibernateMapObject.setFillProperty(fp.getPersistenceFillProperty());
		// Uses plain firePropertyChange, so listeners hear of the change but the parent map is not
		// marked changed, unlike setSize.
		firePropertyChange(PropertyChangeEventNames.FILL_PROPERTY_EVENT, null, fp);
	}

	/**
	 * @see org.quadaren.businessobjects.IPropertyChangeSupport#setLineProperty(org.quadaren.businessobjects.ILineProperty)
	 * @see org.quadaren.businessobjects.IMapObject#setLineProperty(org.quadaren.businessobjects.ILineProperty)
	 */
	public void setLineProperty(ILineProperty lp) {
		this.hibernateMapObject.setLineProperty(lp.getPersistenceLineProperty());
		firePropertyChange(PropertyChangeEventNames.LINE_PROPERTY_EVENT, null, lp);
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#addChild(org.quadaren.businessobjects.IMapObject)
	 */
	public boolean addChild(IMapObject child) {
		// Appends at the current child count; the event below is fired whatever the persistence
		// add returned.
		boolean rc = doCoreAdd(child, this.getChildren().size());

		firePropertyChangeEvents(PropertyChangeEventNames.CHILD_ADD_EVENT, null, child);
		return rc;

	}

	/**
	 * Does the fire property change events and marks the map as changed when
	 * events occur.
	 * @param property the event name
	 * @param oldValue old value
	 * @param newValue new value
	 */
	void firePropertyChangeEvents(String property, Object oldValue, Object newValue) {

		// The old value passed by callers is always null, so PropertyChangeSupport never
		// suppresses these events as unchanged.
		this.firePropertyChange(property, oldValue, newValue);
		//only set changed if we actually have a root object and a parent map
		//make be null in the case of copying to notification cache
		if (getRootMapObject() != null && getParentMap() != null) {
			getParentMap().setChanged();
		}
	}

	/**
	 * Add child in response to a request for a copy of a map object.
	 * @param child the child to add
	 * @return the success of the add operation
	 */
	public boolean copyAddChild(IMapObject child) {
		// Unlike addChild, this appends without an index, does not clear the deletion cache, fires
		// no event and does not mark the map changed.
		child.setRootMapObject(this.getRootMapObject());
		boolean rc = hibernateMapObject.addChild(((AbstractMapObject) child).getPersistenceObject());
		// add to the business representation for read and delete purposes

		doBusinessOnlyAdd(child);
		return rc;
	}

	/**
	 * @param child
	 * @param index
	 */
	private boolean doCoreAdd(IMapObject child, int index) {
		// reset the root map object so everything is correctly associated.
		child.setRootMapObject(this.getRootMapObject());
		// The persistence add comes before the business add; the child must extend
		// AbstractMapObject for the cast to succeed.
		boolean rc = hibernateMapObject.addChildAtIndex(
				((AbstractMapObject) child).getPersistenceObject(), index);

		// This may detach the child from a previous parent through that parent's removeChild,
		// which puts the child into the deletion cache.
		doBusinessOnlyAdd(child, index);
		// Done last so that an entry made while moving the child from an old parent is taken out
		// again under this object's root.
		ItemsToDeleteCache.getInstance().removeItemFromCache(child, getRootMapObject());
		return rc;
	}

	/**
	 *
	 * @param child
	 * @param index
	 */
	void doBusinessOnlyAdd(IMapObject child, int index) {

		// A child already under this object keeps its position on the business side, and the index
		// is ignored.
		if (child.getParent() != null && child.getParent() == this) {
			//if the parent of the child is already this object then abort
			return;
		}

		// Moving from another parent runs that parent's full removeChild, so it fires
		// CHILD_REMOVE_EVENT there before this add finishes.
		if (child.getParent() != null){
			child.getParent().removeChild(child);
		}

		child.setParent(this);
		// The index must lie in 0..size; ArrayList.add throws IndexOutOfBoundsException outside
		// that range.
		children.add(index, child);

		((AbstractMapObject) child).setBusinessRootMapObject(this.getRootMapObject());
	}

	/**
	 * business only version of the parent add method
	 */
	void doBusinessOnlyAdd(IMapObject child) {
		// Appends at the current end of the business list only; the persistence object is not
		// touched here.
		doBusinessOnlyAdd(child, children.size());
	}

	/**
	 * Set the root map object
	 * @param rootMapObject the root of this map object
	 */
	void setBusinessRootMapObject(final IRootMapObject rootMapObject) {
		// Sets only the cached wrapper, with no persistence change and no walk through the
		// subtree, unlike setRootMapObject.
		this.rootMapObject = rootMapObject;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#setParent(org.quadaren.businessobjects.IMapObject)
	 */
	public void setParent(IMapObject parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getChildren()
	 */
	public List<IMapObject> getChildren() {
		// Returns a copy, so changing the returned list leaves this object's children unchanged.
		return new ArrayList<IMapObject>(children);
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#removeChild(org.quadaren.businessobjects.IMapObject)
	 */
	public boolean removeChild(IMapObject child) {
		// The event is fired even when the persistence removal reports false.
		boolean rc = doCoreRemoveChild(child);
		firePropertyChangeEvents(PropertyChangeEventNames.CHILD_REMOVE_EVENT, child, null);
		return rc;
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#setLocation(org.quadaren.businessobjectsAPI.Location)
	 */
	public void setLocation(Location newLoc) {
		// The old location is read before the update so handleLabels can work out how far the
		// object moved.
		Location oldLoc = this.getLocation();
		this.locationSupport.setLocation(newLoc);
		handleLabels(oldLoc);
	}

	/**
	 * Method that can be overridden by subclasses to handle the movement
	 * of labels based on their individual strategy.
	 * This is a calling back method after a location has been successfully
	 * updated on this object.
	 * @param oldLoc the old location
	 */
	void handleLabels(Location oldLoc) {
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getLocation()
	 */
	public Location getLocation() {
		// Read straight from the persistence object, whereas writes go through LocationSupport.
		return this.hibernateMapObject.getLocation();
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getSize()
	 */
	public Size getSize() {
		return this.hibernateMapObject.getSize();
	}

	/**
	 * @see org.quadaren.businessobjects.IPropertyChangeSupport#setSize(org.quadaren.businessobjectsAPI.Size)
	 * @see org.quadaren.businessobjects.IMapObject#setSize(org.quadaren.businessobjectsAPI.Size)
	 */
	public void setSize(Size size) {
		this.hibernateMapObject.setSize(size);
		// Goes through firePropertyChangeEvents, so a resize also marks the parent map as changed.
		firePropertyChangeEvents(PropertyChangeEventNames.SIZE_EVENT, null, size);

	}

	/* (non-Javadoc)
	 * getURL
	 * 
	 * @return String
	 * @see org.quadaren.businessobjects.IMapObject#getURL()
	 */
	public String getURL() {
		return this.annotationSupport.getURL();
	}

	/* (non-Javadoc)
	 * setURL
	 * 
	 * @param String
	 * @throws MalformedURLException if the URL is malformed
	 * @see org.quadaren.businessobjects.IMapObject#setURL(java.lang.String)
	 */
	public void setURL(String s) throws MalformedURLException {
		// AnnotationSupport validates first and throws MalformedURLException before anything is
		// stored or fired.
		this.annotationSupport.setURL(s);
	}

	/**
	 * initialist routine for objects implementing this abstract class
	 */
	protected void initialize() {
		// Every constructor ends here, so each wrapper gets its own listener list and helpers.
		listeners = new PropertyChangeSupport(this);
		this.contextSupport = new ContextConfigurationSupport(this);
		this.annotationSupport = new AnnotationSupport(this);
		this.locationSupport = new LocationSupport(this);
	}

	/**
	 * Adds a listener for Property Change events
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		listeners.addPropertyChangeListener(listener);
	}

	/**
	 * Registers that a property has changed and notifies listeners of the change
	 *
	 * @param property Property that has changed
	 * @param oldValue previous value of the property
	 * @param newValue new value
	 */
	public void firePropertyChange(String property, Object oldValue, Object newValue) {

		// Notifies listeners only; use firePropertyChangeEvents when the map should be marked
		// changed too.
		listeners.firePropertyChange(property, oldValue, newValue);
	}

	/**
	 * Tells a listener to stop listening to a property change
	 * @param listener which listener to remove
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {

		listeners.removePropertyChangeListener(listener);
	}

	/**
	 * Subclass accessor to the map object itself.
	 * @return protected
	 */
	protected IHibernateMapObject getHibernateMapObject() {
		return this.hibernateMapObject;
	}

	/**
	 * Get the detailed description of this IMapObject.
	 * 
	 * @return ITextProperty
	 * @see #setDetailedDescription(ITextProperty)
	 */
	public ITextProperty getDetailedDescription() {
		return this.annotationSupport.getDetailedDescription();
	}

	/**
	 * Update the detailed description of this IMapObject.
	 * 
	 * @param text ITextProperty
	 * @see #getDetailedDescription
	 */
	public void setDetailedDescription(ITextProperty text) {
		this.annotationSupport.setDetailedDescription(text);
	}
	
	/**
	 * Update the detailed description of this IMapObject.
	 * 
	 * @param text String
	 * @see #getDetailedDescription
	 */
	public void setDetailedDescription(String text) {
		this.annotationSupport.setDetailedDescription(text);
	}

	/**
	 * Set the hovertext for the IMapObject
	 * 
	 * @see IMapObject#setHovertext(String)
	 */
	public void setHovertext(String hoverText) {
		this.hibernateMapObject.setHovertext(hoverText);
		// Like setFillProperty, this notifies listeners without marking the parent map as changed.
		this.firePropertyChange(PropertyChangeEventNames.HOVER_TEXT, null, hoverText);
	}

	/**
	 * Get the hover text for this IMapObject.
	 * 
	 * @return the hover text
	 * @see #setHovertext
	 * @see IMapObject#getHovertext()
	 */
	public String getHovertext() {
		return this.hibernateMapObject.getHovertext();
	}

	/**
	 * Set the text for this IMapObject.
	 * @see IMapObject#setText(String)
	 */
	public void setText(String text) {
		this.annotationSupport.setText(text);
	}

	/**
	 * Get the text for this IMapObject.
	 * 
	 * @return String
	 * @see IMapObject#getText()
	 * @see #setText(String)
	 */
	public String getText() {
		return this.annotationSupport.getText();
	}

	/**
	 * Add the label to the IMapObject.
	 * 
	 * @see IMapObject#addLabel
	 */
	public boolean addLabel(ILabel label) {

		//detach from any previous leader and attach to this one
		doBusinessOnlyAddLabel(label);
		label.setRootMapObject(this.getRootMapObject());
		// The label must be a Label extending AbstractMapObject whose persistence object is an
		// IHibernateLabel, or the casts throw ClassCastException.
		boolean rc = hibernateMapObject.addLabel((IHibernateLabel) ((AbstractMapObject) label).getPersistenceObject());
		//get the root and then remove the label from the deletion cache
		IRootMapObject rmo = this.getRootMapObject();
		// The root is read again after the business add, and the label's entry is cleared from the
		// deletion cache under it.
		ItemsToDeleteCache.getInstance().removeItemFromCache(label, rmo);
		return rc;
	}

	/**
	 *
	 * @param label
	 */
	void doBusinessOnlyAddLabel(ILabel label) {

		// Any current leader, including this object, first runs removeLabel, so re-adding a label
		// moves it to the end rather than duplicating it.
		if (label.getLeader() != null) {
			label.getLeader().removeLabel(label);
		}
		((Label) label).setLeader(this);
		labels.add(label);
	}

	/**
	 * Get the labels for this IMapObject
	 * 
	 * @return List of labels
	 * @see #addLabel(ILabel)
	 * @see IMapObject#getLabels()
	 */
	public List<ILabel> getLabels() {
		// Returns a copy so callers cannot change the label list directly.
		return new ArrayList<ILabel>(labels);
	}

	/**
	 * Remove the label from this IMapObject
	 * 
	 * @see #getLabels()
	 * @see #addLabel(ILabel)
	 * @see IMapObject#removeLabel(ILabel)
	 */
	public boolean removeLabel(ILabel label) {

		// The root is captured before the label's root is cleared, so the cache entry is keyed by
		// this object's root.
		IRootMapObject rmo = this.getRootMapObject();
		boolean rc = hibernateMapObject.removeLabel((IHibernateLabel) ((AbstractMapObject) label).getPersistenceObject());

		label.setRootMapObject(null);
		ItemsToDeleteCache.getInstance().addItemToCache(label, rmo);

		((Label) label).setLeader(null);
		// List.remove uses equals, which compares persistence objects, so any wrapper of the same
		// persistence label matches.
		labels.remove(label);
		return rc;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#getParent()
	 */
	public IMapObject getParent() {
		return this.parent;
	}

	/* (non-Javadoc)
	 * @see org.quadaren.businessobjects.IMapObject#isRoot()
	 */
	public boolean isRoot() {
		// A parent that returns true here stops getAbsoluteLocation from adding further offsets.
		return false;
	}

	/* (non-Javadoc)
	 * Display method.
	 * @return String representation of this map object
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return (new StringBuffer()).append(this.getClass())
				.append(": ").append(this.hibernateMapObject.toString())
				.toString();
	}


	/**
	 * Get the absolute location of the IMapObject. The absolute location
	 * is its current location with its parents translated locations.
	 * This may need to be overriden by the default implementation for
	 * edges.
	 * 
	 * @return Location
	 * @see IMapObject#getAbsoluteLocation()
	 */
	public Location getAbsoluteLocation() {
		Location rc = this.getLocation();
		// Recurses up the parent chain and stops at a null parent or one that reports isRoot, so
		// the root's own location is never added in.
		if (this.getParent() != null && !this.getParent().isRoot()) {
			rc = rc.translate(this.getParent().getAbsoluteLocation());
		}
		return rc;
	}

	/**
	 * Get the absolute boundaries of this map object.
	 * 
	 * @return Bounds of this map object.
	 */
	public Bounds getAbsoluteBounds() {
		// Combines the absolute location with the size, which is the same whether the location is
		// relative or absolute.
		return new Bounds(getAbsoluteLocation(), getSize());
	}

	public Bounds getBounds() {
		// Relative to the parent, unlike getAbsoluteBounds.
		return new Bounds(getLocation(), getSize());
	}
	/* (non-Javadoc)
	 * getObjectId
	 * 
	 * @return String
	 * @see org.quadaren.businessobjects.IMapObject#getId()
	 */
	public String getId() {
		// The id comes from the persistence object's UUID, so wrappers of the same persistence
		// object share it.
		return this.hibernateMapObject.getObjectUUID();
	}

	/* (non-Javadoc)
	 * getParentMap
	 * 
	 * @return IMap
	 * @see org.quadaren.businessobjects.IMapObject#getParentMap()
	 */
	public IMap getParentMap() {
		// Requires a root; with none, getRootMapObject returns null and this call throws
		// NullPointerException.
		return this.getRootMapObject().getParentMap();
	}

	/* (non-Javadoc)
	 * getRootMapObject
	 * 
	 * @return IRootMapObject
	 * @see org.quadaren.businessobjects.IMapObject#getRootMapObject()
	 */
	public IRootMapObject getRootMapObject() {
		// if the root is null then return null
		if (hibernateMapObject.getRootMapObject() == null) {
			// A missing persistence root wins over any cached wrapper, so a detached object always
			// reports null.
			return null;
		}
		if (rootMapObject == null) {
			// Built once and reused until setRootMapObject or setBusinessRootMapObject replaces
			// it.
			rootMapObject = new RootMapObject(hibernateMapObject.getRootMapObject());
		}
		return rootMapObject;
	}
	/**
	 * Sets the root map object for this object.
	 *
	 * @param root
	 */
	public void setRootMapObject(IRootMapObject root) {

		// Null detaches both the cached wrapper and the persistence root; the walk below then does
		// nothing because the root is null.
		if(root == null)
		{
			this.rootMapObject = null;
			this.hibernateMapObject.setRootMapObject(null);
		}
		else
		{
			this.rootMapObject = root;
			// The root must be an AbstractMapObject whose persistence object is an
			// IHibernateRootMapObject, or the casts throw ClassCastException.
			IHibernateMapObject obj = ((AbstractMapObject) root).getPersistenceObject();
			this.hibernateMapObject.setRootMapObject((IHibernateRootMapObject) obj);
		}
		//recursively assign the root to the labels, links and children
		assignRootMapObjectToChildren();
	}

	/* (non-Javadoc)
	 * getName
	 * 
	 * @return ITextProperty
	 * @see org.quadaren.businessobjects.IMapObject#getName()
	 */
	public ITextProperty getName() {
		return this.annotationSupport.getName();
	}

	/* (non-Javadoc)
	 * setName
	 * Sets the mapped name
	 * 
	 * @param String
	 * @see org.quadaren.businessobjects.IMapObject#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.annotationSupport.setName(name);
	}

	/**
	 * Update the name of this IMapObject
	 * 
	 * @param nameProperty ITextProperty
	 * @see #getName
	 */
	public void setName(ITextProperty nameProperty) {
		this.annotationSupport.setName(nameProperty);
	}

	/**
	 * Get the description of this IMapObject.
	 * 
	 * @return ITextProperty
	 * @see #setDescription(String)
	 */
	public ITextProperty getDescription() {
		return this.annotationSupport.getDescription();
	}

	/**
	 * Update the description of this IMapObject.
	 * 
	 * @param s String
	 * @see #getDescription
	 */
	public void setDescription(String s) {
		this.annotationSupport.setDescription(s);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setDescription(java.lang.String)
	 * @see org.quadaren.businessobjects.IMapObject#getDescription()
	 */
	public void setDescription(ITextProperty description) {
		this.annotationSupport.setDescription(description);
	}

	/* (non-Javadoc)
	 * addChildAtIndex
	 * 
	 * @param IMapObject
	 * @param int
	 * @return boolean
	 * @see org.quadaren.businessobjects.IMapObject#addChildAtIndex(org.quadaren.businessobjects.IMapObject, int)
	 */
	public boolean addChildAtIndex(IMapObject child, int index) {
		// Negative indexes are rejected; too-large ones are clamped, so with 3 children an index
		// of 7 becomes 3 and the child is appended.
		if (index < 0)
			throw new IllegalArgumentException();
		if (index > children.size())
			index = children.size();
		boolean rc = doCoreAdd(child, index);
		firePropertyChangeEvents(PropertyChangeEventNames.CHILD_ADD_EVENT, null, child);

		return rc;
	}

	/* (non-Javadoc)
	 * addFormattedTextProperties
	 * 
	 * @param List
	 * @see org.quadaren.businessobjects.IMapObject#addFormattedTextProperties(java.util.List)
	 */
	public void addFormattedTextProperties(List<IContextProperty> definitions) {
		// Formatted text definitions are stored as the persistence object's list properties.
		this.hibernateMapObject.addListProperties(definitions);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#addNumberProperties(java.util.List)
	 */
	public void addNumberProperties(List<IContextProperty> definitions) {
		this.hibernateMapObject.addNumberProperties(definitions);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#addTextProperties(java.util.List)
	 */
	public void addTextProperties(List<IContextProperty> definitions) {
		this.hibernateMapObject.addTextProperties(definitions);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#addTextProperties(java.util.Map)
	 */
	public void addTextProperties(Map<String, String> definitions) {
		Set<Entry<String, String>> entrySet = definitions.entrySet();
		List<IContextProperty> rc = new ArrayList<IContextProperty>();
		for(Map.Entry<String, String> entry : entrySet) {
			// Each name/value entry becomes a ContextProperty with the constructor's boolean flag
			// set to false.
			rc.add(new ContextProperty(entry.getKey(), entry.getValue(), false));
		}
		// An empty map still calls through with an empty list.
		this.addTextProperties(rc);
	}
	
	/**
	 * Return the formatted text properties as an immutable map mapping name to
	 * objects of class ListProperty.
	 *
	 * @return Map the list properties
	 */
	public Map<String, IContextProperty> getImmutableFormattedTextProperties() {
		return this.hibernateMapObject.getImmutableListProperties();
	}
	
	/**
	 * Return the number properties as an immutable map mapping name to
	 * objects of class NumberProperty.
	 *
	 * @return Map the number properties
	 */
	public Map<String, IContextProperty> getImmutableNumberProperties() {
		return this.hibernateMapObject.getImmutableNumberProperties();
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#getImmutableProperties()
	 */
	public Map<String, IContextProperty> getImmutableProperties() {
		return this.hibernateMapObject.getPropertiesAsImmutableMap();
	}
	
	public IContextProperty getPropertyByName(String name) {
		return this.hibernateMapObject.getPropertyByName(name);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#getImmutableTextProperties()
	 */
	public Map<String, IContextProperty> getImmutableTextProperties() {
		return this.hibernateMapObject.getImmutableTextProperties();
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setProperty(java.lang.String, java.lang.String, boolean)
	 */
	public void setProperty(String name, String value, boolean isVisible) {
		this.hibernateMapObject.setPropertyValue(name, value, isVisible);
		// Custom property changes mark the map as changed; the event carries only the new value,
		// not the property name.
		this.firePropertyChangeEvents(PropertyChangeEventNames.CUSTOM_PROPERTY_EVENT, null, value);
		
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String name, String value) {
		this.hibernateMapObject.setPropertyValue(name, value);
		this.firePropertyChangeEvents(PropertyChangeEventNames.CUSTOM_PROPERTY_EVENT, null, value);
	}
	
	/**
	 * Used when a root map object is being set to make sure
	 * every object has its root map object associated with it.
	 */
	public void assignRootMapObjectToChildren() {
		// Does nothing when there is no root, so detaching never pushes a null root down the tree.
		if (getRootMapObject() != null) {
			//set all the root map objects of all labels
			if (getLabels().size() > 0) {
				// The array is typed as Label[], so every label must be a Label or toArray throws
				// ArrayStoreException.
				ILabel[] labels = new Label[0];
				labels = getLabels().toArray(labels);
				for (int j = 0; j < labels.length; j++) {
					labels[j].setRootMapObject(getRootMapObject());
				}
			}
			//loop through all the children to update their links and descendants
			for (int i = 0; i < getChildren().size(); i++) {
				IMapObject temp = getChildren().get(i);
				// Only shapes carry links; for other children only the root and their descendants
				// are updated.
				if (temp instanceof IShape) {
					IShape tempShape = (IShape) temp;
					//update all the source links first
					if (tempShape.getSourceLinks().size() > 0) {
						// As with labels, the Link[]-typed array requires every source and target
						// link to be a Link.
						ILink[] srcLinks = new Link[0];
						srcLinks = tempShape.getSourceLinks().toArray(srcLinks);
						for (int k = 0; k < srcLinks.length; k++) {
							srcLinks[k].setRootMapObject(getRootMapObject());
						}
					}
					//update all the target links now
					if (tempShape.getTargetLinks().size() > 0) {
						ILink[] targetLinks = new Link[0];
						targetLinks = tempShape.getTargetLinks().toArray(targetLinks);
						for (int k = 0; k < targetLinks.length; k++) {
							targetLinks[k].setRootMapObject(getRootMapObject());
						}
					}
				}
				// The child gets the root before its own descendants are visited.
				temp.setRootMapObject(getRootMapObject());
				//now update all this shapes children
				temp.assignRootMapObjectToChildren();
			}
		}
	}

	/**
	 * getTextProperty
	 * @return ITextProperty
	 * @see IMapObject#getTextProperty()
	 */
	public ITextProperty getTextProperty() {
		return this.annotationSupport.getTextProperty();
	}

	/**
	 * setTextProperty
	 * @param textProperty ITextProperty
	 * @see IMapObject#setTextProperty(ITextProperty)
	 */
	public void setTextProperty(ITextProperty textProperty) {
		this.annotationSupport.setTextProperty(textProperty);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#isValidParent(org.quadaren.businessobjects.IMapObject)
	 */
	public boolean isValidParent(IMapObject child) {
		return this.contextSupport.isValidParent(child);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#setChildValidationService(org.quadaren.businessobjects.IChildValidationService)
	 */
	public void setChildValidationService(IChildValidationService service) {
		this.contextSupport.setChildValidationService(service);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#getChildValidationService()
	 */
	public IChildValidationService getChildValidationService() {
		return this.contextSupport.getChildValidationService();
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#setPropertyIdsToNull()
	 */
	public void setPropertyIdsToNull() {
		this.hibernateMapObject.setPropertyIdsToNull();
	}
	
	/**
	 * setChildIndex
	 * 
	 * @param IMapObject
	 * @param int
	 * @return boolean
	 * @see org.quadaren.businessobjects.IMapObject#setChildIndex(org.quadaren.businessobjects.IMapObject, int)
	 */
	public boolean setChildIndex(IMapObject child, int newIndex) {
		// newIndex must name an existing slot and child must belong here: with [a,b,c],
		// setChildIndex(a,2) removes a to give [b,c], then inserts at 2 to give [b,c,a].
		if (newIndex < 0 || newIndex > children.size() - 1 || !children.contains(child))
			throw new IllegalArgumentException();
		// The removal clears the child's parent, so the following add does not hit
		// doBusinessOnlyAdd's same-parent early return.
		boolean rc = doCoreRemoveChild(child);
		rc = doCoreAdd(child, newIndex);
		// Only CHILD_ADD_EVENT is fired, and the return value reflects only the add.
		firePropertyChangeEvents(PropertyChangeEventNames.CHILD_ADD_EVENT, null, child);

		return rc;
	}
	
	/**
	 * doCoreRemoveChild
	 * 
	 * @param IMapObject
	 * @return boolean
	 */
	boolean doCoreRemoveChild(IMapObject child) {
		boolean rc = hibernateMapObject.removeChild(((AbstractMapObject) child).getPersistenceObject());

		// The child's root is cleared first, so the cache entry below uses this object's root.
		child.setRootMapObject(null);

		ItemsToDeleteCache.getInstance().addItemToCache(child, getRootMapObject());

		// The parent pointer and business list are cleared last, after the persistence removal and
		// caching.
		child.setParent(null);
		children.remove(child);
		return rc;
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setIcon(java.lang.String)
	 */
	public void setIcon(String filePath) {
		this.icon = filePath;
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#getIcon()
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setPropertyVisibility(java.lang.String, boolean)
	 */
	public void setPropertyVisibility(String propertyName, boolean isVisible) {
		// Throws IllegalStateException for a property the context support does not allow to be
		// displayed.
		if(!this.propertyCanBeDisplayed(propertyName)) {
			throw new IllegalStateException();
		}
		this.hibernateMapObject.setPropertyVisibility(propertyName, isVisible);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#isPropertyVisible(java.lang.String)
	 */
	public boolean isPropertyVisible(String propertyName){
		return this.hibernateMapObject.isPropertyVisible(propertyName);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#propertyCanBeDisplayed(java.lang.String)
	 */
	public boolean propertyCanBeDisplayed(String propertyName) {
		return this.contextSupport.propertyCanBeDisplayed(propertyName);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#getVisualizableProperties()
	 */
	public List<IContextProperty> getVisualizableProperties() {
		return this.contextSupport.getVisualizableProperties();
	}

	/**
	 * @see org.quadaren.businessobjects.IConfigurableMapObject#calculateLabelLocation()
	 */
	public Location calculateLabelLocation() {
		// Uses the lazily defaulted policy, so this never needs a policy to be set beforehand.
		return getLabelLocationPolicy().calculateLabelLocation(this);
	}

    /**
     * @return the labelLocationPolicy
     */
    public ILabelLocationPolicy getLabelLocationPolicy() {
    	//if it has not been set then the default one is assigned
    	if ( labelLocationPolicy == null ) {
    		// Created on first request and kept, so later calls return the same instance.
    		labelLocationPolicy = new DefaultLabelPositionPolicy();
    	}
        return labelLocationPolicy;
    }

	/**
	 * @see org.quadaren.businessobjects.IMapObject#isEditableAttribute(EditableGraphicalAttribute)
	 */
	public boolean isEditableAttribute(EditableGraphicalAttribute sga) {
		return contextSupport.isEditableAttribute(sga);
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#getEditableAttributes()
	 */
	public Set<EditableGraphicalAttribute> getEditableAttributes() {
		return this.contextSupport.getEditableAttributes();
	}
	
	/**
	 * @see org.quadaren.businessobjects.IMapObject#setEditableAttributeService(org.quadaren.businessobjects.IGraphicalAttributeEditabilityService)
	 */
	public void setEditableAttributeService(IGraphicalAttributeEditabilityService service) {
		this.contextSupport.setEditableAttributeService(service);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setVisualizableProperties(java.util.List)
	 */
	public void setVisualizableProperties(List<String> visualizableProperties) {
		this.contextSupport.setVisualizableProperties(visualizableProperties);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#getEditableProperties()
	 */
	public List<IContextProperty> getEditableProperties() {
		return this.contextSupport.getEditableProperties();
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setEditableProperties(java.util.List)
	 */
	public void setEditableProperties(List<String> editableProperties) {
		this.contextSupport.setEditableProperties(editableProperties);
	}
	
	/**
	 * @see org.quadaren.businessobjectsAPI.IMapObject#getPadding()
	 */
	public int getPadding() {
		// The default is no padding; getAbsoluteInnerBounds below matches that by returning the
		// outer bounds.
		return 0;
	}
	
	/**
	 * @see org.quadaren.businessobjectsAPI.IMapObject#getAbsoluteInnerBounds()
	 */
	public Bounds getAbsoluteInnerBounds() {
		return this.getAbsoluteBounds();
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#getAsciiName()
	 */
	public String getAsciiName() {
		// The ASCII name is held only in AnnotationSupport's memory and is not persisted.
		return this.annotationSupport.getAsciiName();
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setAsciiName(java.lang.String)
	 */
	public void setAsciiName(String name) {
		this.annotationSupport.setAsciiName(name);
	}
}
