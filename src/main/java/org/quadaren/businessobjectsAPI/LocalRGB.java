package org.quadaren.businessobjectsAPI;

/**
 * A colour made of red, green and blue parts from 0 to 255. Its text form "r,g,b" is the form in
 * which every colour is stored.
 */
public class LocalRGB {
	private final int red;
	private final int green;
	private final int blue;

	/**
	 * @param red the red part, 0 to 255
	 * @param green the green part, 0 to 255
	 * @param blue the blue part, 0 to 255
	 * @throws IllegalArgumentException if a part lies outside 0 to 255
	 */
	public LocalRGB(int red, int green, int blue) {
		this.red = checkPart(red);
		this.green = checkPart(green);
		this.blue = checkPart(blue);
	}

	private static int checkPart(int part) {
		if (part < 0 || part > 255) {
			throw new IllegalArgumentException("Colour part out of range 0-255: " + part);
		}
		return part;
	}

	/**
	 * Reads the stored form "r,g,b", for example "255,128,0".
	 * 
	 * @param text the stored form; null or "" gives black
	 * @return the colour
	 * @throws IllegalArgumentException if the text is not three numbers from 0 to 255 separated
	 *         by commas
	 */
	public static LocalRGB valueOf(String text) {
		if (text == null || text.trim().equals("")) {
			return new LocalRGB(0, 0, 0);
		}
		String[] parts = text.split(",");
		if (parts.length != 3) {
			throw new IllegalArgumentException("Colour must have the form r,g,b: " + text);
		}
		// Integer.parseInt throws NumberFormatException, an IllegalArgumentException, for a part
		// that is not a number.
		return new LocalRGB(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
				Integer.parseInt(parts[2].trim()));
	}

	/**
	 * @return the red part
	 */
	public int getRed() {
		return this.red;
	}

	/**
	 * @return the green part
	 */
	public int getGreen() {
		return this.green;
	}

	/**
	 * @return the blue part
	 */
	public int getBlue() {
		return this.blue;
	}

	/**
	 * Two colours are equal when all three parts are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LocalRGB)) {
			return false;
		}
		LocalRGB other = (LocalRGB) obj;
		return this.red == other.red && this.green == other.green && this.blue == other.blue;
	}

	@Override
	public int hashCode() {
		return (this.red << 16) | (this.green << 8) | this.blue;
	}

	/**
	 * @return the stored form "r,g,b", which valueOf reads back
	 */
	@Override
	public String toString() {
		return this.red + "," + this.green + "," + this.blue;
	}
}
