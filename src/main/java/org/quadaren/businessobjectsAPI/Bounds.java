package org.quadaren.businessobjectsAPI;

/**
 * The rectangle a map object takes up: its top left location and its size.
 */
public class Bounds {
	private final Location location;
	private final Size size;

	/**
	 * @param location the top left corner
	 * @param size the width and height
	 */
	public Bounds(Location location, Size size) {
		this.location = location;
		this.size = size;
	}

	/**
	 * @return the top left corner
	 */
	public Location getLocation() {
		return this.location;
	}

	/**
	 * @return the width and height
	 */
	public Size getSize() {
		return this.size;
	}
}
