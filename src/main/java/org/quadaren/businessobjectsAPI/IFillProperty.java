package org.quadaren.businessobjectsAPI;

import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.hibernate.api.IHibernateFillProperty;

/**
 * The fill of a map object: a colour and a transparency.
 */
public interface IFillProperty {

	/**
	 * @return the fill colour, never null
	 */
	LocalRGB getColor();

	/**
	 * @return the transparency, never null
	 */
	Transparency getTransparency();

	/**
	 * @return the persistence object that stores this fill
	 */
	IHibernateFillProperty getPersistenceFillProperty();
}
