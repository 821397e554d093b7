package org.quadaren.hibernate.pojos;

import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateBendpoint;

/**
 * A bend point of a link: its location and its two dimensions relative to the link's ends.
 */
public class HibernateBendpoint implements IHibernateBendpoint {
	private Long id;
	private Location location;
	private Size firstRelativeDimension;
	private Size secondRelativeDimension;

	/**
	 * Creates a bend point at the origin with zero relative dimensions.
	 */
	public HibernateBendpoint() {
		this.location = new Location();
		this.firstRelativeDimension = new Size();
		this.secondRelativeDimension = new Size();
	}

	/**
	 * Returns the location.
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * Sets the location.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * Sets the dimension relative to the source end.
	 */
	public void setFirstRelativeDimension(Size size) {
		this.firstRelativeDimension = size;
	}

	/**
	 * Sets the dimension relative to the target end.
	 */
	public void setSecondRelativeDimension(Size size) {
		this.secondRelativeDimension = size;
	}

	/**
	 * Returns the dimension relative to the source end.
	 */
	public Size getFirstRelativeDimension() {
		return firstRelativeDimension;
	}

	/**
	 * Returns the dimension relative to the target end.
	 */
	public Size getSecondRelativeDimension() {
		return secondRelativeDimension;
	}

	/**
	 * Returns a new, unsaved bend point with the same location and dimensions.
	 */
	public IHibernateBendpoint getCopy() {
		HibernateBendpoint copy = new HibernateBendpoint();
		copy.location = this.location;
		copy.firstRelativeDimension = this.firstRelativeDimension;
		copy.secondRelativeDimension = this.secondRelativeDimension;
		return copy;
	}
}
