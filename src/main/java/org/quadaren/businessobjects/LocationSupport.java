package org.quadaren.businessobjects;

import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjectsAPI.Location;

/**
 * Writes the location of a map object to its persistence object and tells the listeners.
 */
class LocationSupport {
	private final AbstractMapObject host;

	LocationSupport(AbstractMapObject host) {
		this.host = host;
	}

	/**
	 * @param location the new location, relative to the parent
	 */
	void setLocation(Location location) {
		this.host.getPersistenceObject().setLocation(location);
		this.host.firePropertyChangeEvents(PropertyChangeEventNames.LOCATION_EVENT, null, location);
	}
}
