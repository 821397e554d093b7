package org.quadaren.businessobjectsAPI;

/**
 * A width and a height, in whole units. (-1,-1) means the size is worked out automatically.
 * Hibernate stores it as a component with the fields width and height.
 */
public class Size {
	private int width;
	private int height;

	/**
	 * Makes the size (0,0).
	 */
	public Size() {
		this(0, 0);
	}

	/**
	 * @param width the width
	 * @param height the height
	 */
	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * Two sizes are equal when both width and height are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Size)) {
			return false;
		}
		Size other = (Size) obj;
		return this.width == other.width && this.height == other.height;
	}

	@Override
	public int hashCode() {
		return 31 * this.width + this.height;
	}

	/**
	 * @return the size as "widthxheight"
	 */
	@Override
	public String toString() {
		return this.width + "x" + this.height;
	}
}
