package org.quadaren.businessobjectsAPI;

import java.beans.PropertyChangeListener;

/**
 * An object whose changes are reported to property change listeners.
 */
public interface IPropertyChangeSupport {

	/**
	 * @param listener the listener to add
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * @param listener the listener to remove
	 */
	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Tells the listeners that a property changed.
	 * 
	 * @param property the event name
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	void firePropertyChange(String property, Object oldValue, Object newValue);

	/**
	 * @param fillProperty the new fill
	 */
	void setFillProperty(IFillProperty fillProperty);

	/**
	 * @param lineProperty the new line
	 */
	void setLineProperty(ILineProperty lineProperty);

	/**
	 * @param size the new size
	 */
	void setSize(Size size);
}
