package org.quadaren.businessobjectsAPI;

import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.hibernate.api.IHibernateLineProperty;

/**
 * The outline or line of a map object: colour, width and style.
 */
public interface ILineProperty {

	/**
	 * @return the line colour, never null
	 */
	LocalRGB getColor();

	/**
	 * @return the line width
	 */
	int getWidth();

	/**
	 * @return the line style, never null
	 */
	LineStyle getLineStyle();

	/**
	 * @return the persistence object that stores this line
	 */
	IHibernateLineProperty getPersistenceLineProperty();
}
