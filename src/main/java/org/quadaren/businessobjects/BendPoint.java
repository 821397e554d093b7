package org.quadaren.businessobjects;

import org.quadaren.businessobjectsAPI.IBendpoint;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateBendpoint;

/**
 * A bend point of a link, a view of its persistence bend point.
 */
public class BendPoint implements IBendpoint {
	private final IHibernateBendpoint bendpoint;

	/**
	 * @param bendpoint the persistence bend point
	 */
	public BendPoint(IHibernateBendpoint bendpoint) {
		this.bendpoint = bendpoint;
	}

	/**
	 * @return the persistence bend point, for adding it to a persistence link
	 */
	IHibernateBendpoint getPersistenceBendpoint() {
		return this.bendpoint;
	}

	public Size getFirstRelativeDimension() {
		return this.bendpoint.getFirstRelativeDimension();
	}

	public Size getSecondRelativeDimension() {
		return this.bendpoint.getSecondRelativeDimension();
	}

	/**
	 * Sets the point's offsets from the link's two ends.
	 */
	public void setRelativeDimensions(Size first, Size second) {
		this.bendpoint.setFirstRelativeDimension(first);
		this.bendpoint.setSecondRelativeDimension(second);
	}

	public Location getLocation() {
		return this.bendpoint.getLocation();
	}

	public void setLocation(Location location) {
		this.bendpoint.setLocation(location);
	}
}
