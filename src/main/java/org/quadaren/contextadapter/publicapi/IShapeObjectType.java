package org.quadaren.contextadapter.publicapi;

import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.businessobjects.constants.ShapeType;

/**
 * A shape type: the defaults and rules for the shapes of one kind.
 */
public interface IShapeObjectType extends IObjectType {

	/**
	 * @return the rules for which objects a shape of this type may contain
	 */
	IShapeParentingRules getParentingRules();

	/**
	 * @return true if users may change the fill colour and transparency
	 */
	boolean isFillEditable();

	/**
	 * @return true if users may change the line colour
	 */
	boolean isLineColourEditable();

	/**
	 * @return true if users may change the line width
	 */
	boolean isLineWidthEditable();

	/**
	 * @return true if users may change the line style
	 */
	boolean isLineStyleEditable();

	/**
	 * @return the property definitions of this type
	 */
	IPropertyDefinitionFilter getPropertiesFilter();

	/**
	 * @return the outline drawn for shapes of this type
	 */
	ShapeType getShapeType();

	/**
	 * @return the default description
	 */
	String getDescription();

	/**
	 * @return the default detailed description
	 */
	String getDetailedDescription();

	/**
	 * @return the default name
	 */
	String getName();

	/**
	 * @return the default URL, "" for none
	 */
	String getURL();

	/**
	 * @return the default width
	 */
	int getSizeWidth();

	/**
	 * @return the default height
	 */
	int getSizeHeight();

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

	/**
	 * @return the red part of the default fill colour
	 */
	int getFillColourRed();

	/**
	 * @return the green part of the default fill colour
	 */
	int getFillColourGreen();

	/**
	 * @return the blue part of the default fill colour
	 */
	int getFillColourBlue();
}
