package org.quadaren.businessobjectsAPI;

/**
 * A point on a map, in whole units. Locations are not changed once made: translate gives a new
 * one. Hibernate stores it as a component with the fields x and y.
 */
public class Location {
	private int x;
	private int y;

	/**
	 * Makes the origin (0,0).
	 */
	public Location() {
		this(0, 0);
	}

	/**
	 * @param x the horizontal position
	 * @param y the vertical position
	 */
	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @param offset the distance to move by
	 * @return a new location moved by the offset; this one is unchanged
	 */
	public Location translate(Location offset) {
		return new Location(this.x + offset.x, this.y + offset.y);
	}

	/**
	 * Two locations are equal when both positions are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Location)) {
			return false;
		}
		Location other = (Location) obj;
		return this.x == other.x && this.y == other.y;
	}

	@Override
	public int hashCode() {
		return 31 * this.x + this.y;
	}

	/**
	 * @return the location as "(x,y)"
	 */
	@Override
	public String toString() {
		return "(" + this.x + "," + this.y + ")";
	}
}
