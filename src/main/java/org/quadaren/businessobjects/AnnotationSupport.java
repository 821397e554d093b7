/*
 * Holds the textual annotations of one AbstractMapObject: name, description, detailed description,
 * text, URL and an ASCII name. Plain strings are read from and written to the host's persistence
 * object, while the last ITextProperty given to each setter is kept here so that getters can
 * rebuild a property from the stored string together with it. Each persisted change is announced
 * through the host's firePropertyChange, which notifies listeners but does not mark the map as
 * changed.
 */
package org.quadaren.businessobjects;

import java.net.MalformedURLException;

import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjectsAPI.IAnnotatable;
import org.quadaren.businessobjectsAPI.ITextProperty;
import org.quadaren.businessobjectsAPI.TextProperty;

final class AnnotationSupport implements IAnnotatable {
	/**
	 * Owner whose persistence object holds the strings and whose listeners receive the events.
	 */
	private AbstractMapObject host;
	
	/**
	 * Last ITextProperty passed to the matching setter, null until then; these are kept only in
	 * memory.
	 */
	private ITextProperty textProperty;
	private ITextProperty nameProperty;
	private ITextProperty description;
	private ITextProperty detailedDescription;
	/**
	 * Set and read only here, with no persistence write and no event.
	 */
	private String asciiName;
	
	AnnotationSupport(AbstractMapObject amo) {
		this.host = amo;
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getDescription()
	 */
	public ITextProperty getDescription() {
		String desc = host.getPersistenceObject().getDescription();
		// The stored string is combined with the last description property set here, which is null
		// if only the string setter was used.
		return TextProperty.createTextPropertyFromString(desc, description);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getDetailedDescription()
	 */
	public ITextProperty getDetailedDescription() {
		String detaildesc = host.getPersistenceObject().getDetailedDescription();
		return TextProperty.createTextPropertyFromString(detaildesc, this.detailedDescription);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getName()
	 */
	public ITextProperty getName() {
		String name = host.getPersistenceObject().getName();
		return TextProperty.createTextPropertyFromString(name, nameProperty);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getText()
	 */
	public String getText() {
		return host.getPersistenceObject().getText();
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getTextProperty()
	 */
	public ITextProperty getTextProperty() {
		String text = host.getPersistenceObject().getText();
		return TextProperty.createTextPropertyFromString(text, textProperty);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#getURL()
	 */
	public String getURL() {
		return host.getPersistenceObject().getURL();
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {
		host.getPersistenceObject().setDescription(description);
		// The old value is null, so the event is always delivered.
		host.firePropertyChange(PropertyChangeEventNames.DESCRIPTION_EVENT, null, description);
		
	}
	
	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setDescription(org.quadaren.businessobjectsAPI.ITextProperty)
	 */
	public void setDescription(ITextProperty description) {
		// The property is kept first; its HTML is then persisted through the string setter, which
		// fires DESCRIPTION_EVENT.
		this.description = description;
		this.setDescription(this.description.getHTML());
	}
	
	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setDetailedDescription(java.lang.String)
	 */
	public void setDetailedDescription(String text) {
		host.getPersistenceObject().setDetailedDescription(text);
		host.firePropertyChange(PropertyChangeEventNames.DETAILED_DESCRIPTION_EVENT, null, text);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setDetailedDescription(org.quadaren.businessobjectsAPI.ITextProperty)
	 */
	public void setDetailedDescription(ITextProperty text) {
		this.detailedDescription = text;
		// Same pattern as description: keep the property, then persist its HTML and fire through
		// the string setter.
		this.setDetailedDescription(detailedDescription.getHTML());
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setName(java.lang.String)
	 */
	public void setName(String name) {
		host.getPersistenceObject().setName(name);
		host.firePropertyChange(PropertyChangeEventNames.NAME_EVENT, null, name);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setName(org.quadaren.businessobjectsAPI.ITextProperty)
	 */
	public void setName(ITextProperty name) {
		this.nameProperty = name;
		setName(nameProperty.getHTML());
	}
	
	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setText(java.lang.String)
	 */
	public void setText(String text) {
		host.getPersistenceObject().setText(text);
		this.textProperty = getTextProperty();
		host.firePropertyChange(PropertyChangeEventNames.TEXT_PROPERTY_CHANGE, null, this.textProperty);
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setTextProperty(org.quadaren.businessobjectsAPI.ITextProperty)
	 */
	public void setTextProperty(ITextProperty textProperty) {
		// The HTML is persisted before the property is kept, and the event carries the property
		// rather than the string.
		host.getPersistenceObject().setText(textProperty.getHTML());
		this.textProperty = textProperty;
		host.firePropertyChange(PropertyChangeEventNames.TEXT_PROPERTY_CHANGE, null, this.textProperty);		
	}

	/**
	 * @see org.quadaren.businessobjectsAPI.IAnnotatable#setURL(java.lang.String)
	 */
	public void setURL(String urlString) throws MalformedURLException {
		//just used to check whether it is malformed as it throws an exception...
		new EpeUrl(urlString);
		// This is reached only after EpeUrl accepted the string, so a malformed URL leaves the
		// stored value and listeners untouched.
		host.getPersistenceObject().setURL(urlString);
		host.firePropertyChange(PropertyChangeEventNames.URL_EVENT, null, urlString);
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#getAsciiName()
	 */
	public String getAsciiName() {
		return this.asciiName;
	}

	/**
	 * @see org.quadaren.businessobjects.IMapObject#setAsciiName(java.lang.String)
	 */
	public void setAsciiName(String name) {
		this.asciiName = name;
	}

}
