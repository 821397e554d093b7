package org.quadaren.businessobjectsAPI;

/**
 * A bend point of a link. Its place is given by two offsets, the first from the link's source
 * and the second from its target, and by an optional location.
 */
public interface IBendpoint {

	/**
	 * @return the offset from the source end, never null
	 */
	Size getFirstRelativeDimension();

	/**
	 * @return the offset from the target end, never null
	 */
	Size getSecondRelativeDimension();

	/**
	 * Sets both offsets together.
	 * 
	 * @param first the offset from the source end
	 * @param second the offset from the target end
	 */
	void setRelativeDimensions(Size first, Size second);

	/**
	 * @return the location of the bend point, or null if none is set
	 */
	Location getLocation();

	/**
	 * @param location the new location of the bend point
	 */
	void setLocation(Location location);
}
