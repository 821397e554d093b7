package org.quadaren.contextadapter.defaultca.creators;

import org.quadaren.businessobjects.constants.LineStyle;

/**
 * What the default shape and link types share: the stored type code, and a thin black solid line
 * whose colour, width and style may be changed.
 */
abstract class DefaultLineType {
	private static final int DEFAULT_LINE_WIDTH = 1;
	private static final int LINE_COLOUR_PART = 0;

	private final int typeCode;

	/**
	 * @param typeCode the type code stored with the objects of this type
	 */
	DefaultLineType(int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return the type code given to the constructor
	 */
	public int getTypeCode() {
		return this.typeCode;
	}

	/**
	 * @return true: the line colour may be changed
	 */
	public boolean isLineColourEditable() {
		return true;
	}

	/**
	 * @return true: the line style may be changed
	 */
	public boolean isLineStyleEditable() {
		return true;
	}

	/**
	 * @return true: the line width may be changed
	 */
	public boolean isLineWidthEditable() {
		return true;
	}

	/**
	 * @return the default line width, 1
	 */
	public int getLineWidth() {
		return DEFAULT_LINE_WIDTH;
	}

	/**
	 * @return SOLID
	 */
	public LineStyle getLineStyle() {
		return LineStyle.SOLID;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourRed() {
		return LINE_COLOUR_PART;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourGreen() {
		return LINE_COLOUR_PART;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourBlue() {
		return LINE_COLOUR_PART;
	}
}
