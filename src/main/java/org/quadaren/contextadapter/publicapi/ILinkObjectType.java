package org.quadaren.contextadapter.publicapi;

import org.quadaren.businessobjects.constants.LineStyle;

/**
 * A link type: the defaults and rules for the links of one kind.
 */
public interface ILinkObjectType extends IObjectType {

	/**
	 * @return the defaults of the source end
	 */
	ILinkTerminusDefinition getLinkSource();

	/**
	 * @return the defaults of the target end
	 */
	ILinkTerminusDefinition getLinkTarget();

	/**
	 * @return the rules for which shapes a link of this type may connect
	 */
	ILinkConnectionRules getLinkConnectionRules();

	/**
	 * @return true if users may change the line colour
	 */
	boolean isLineColourEditable();

	/**
	 * @return true if users may change the line style
	 */
	boolean isLineStyleEditable();

	/**
	 * @return true if users may change the line width
	 */
	boolean isLineWidthEditable();

	/**
	 * @return the property definitions of this type
	 */
	IPropertyDefinitionFilter getPropertyDefinitionFilter();

	/**
	 * @return the default line width
	 */
	int getLineWidth();

	/**
	 * @return the default line style
	 */
	LineStyle getLineStyle();

	/**
	 * @return the red part of the default line colour
	 */
	int getLineColourRed();

	/**
	 * @return the green part of the default line colour
	 */
	int getLineColourGreen();

	/**
	 * @return the blue part of the default line colour
	 */
	int getLineColourBlue();
}
