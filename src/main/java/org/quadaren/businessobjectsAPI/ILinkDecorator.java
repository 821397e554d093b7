package org.quadaren.businessobjectsAPI;

import org.quadaren.businessobjects.constants.ArrowheadStyle;

/**
 * The arrowhead drawn at one end of a link.
 */
public interface ILinkDecorator {

	/**
	 * @return the arrowhead style, never null
	 */
	ArrowheadStyle getType();

	/**
	 * @return the arrowhead size, never null
	 */
	Size getSize();

	/**
	 * @return the arrowhead colour, never null
	 */
	LocalRGB getColour();
}
