package org.quadaren.contextadapter.publicapi;

import org.quadaren.businessobjects.constants.ArrowheadStyle;

/**
 * The default arrowhead of one end of a link type.
 */
public interface ILinkEndDecorator {

	/**
	 * @return true if users may change the arrowhead size
	 */
	boolean isDecoratorSizeEditable();

	/**
	 * @return true if users may change the arrowhead style
	 */
	boolean isDecoratorTypeEditable();

	/**
	 * @return the arrowhead style
	 */
	ArrowheadStyle getDecoratorType();

	/**
	 * @return the arrowhead width
	 */
	int getDecoratorWidth();

	/**
	 * @return the arrowhead height
	 */
	int getDecoratorHeight();
}
