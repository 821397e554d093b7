package org.quadaren.businessobjectsAPI;

import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.hibernate.api.IHibernateFillProperty;
import org.quadaren.hibernate.pojos.HibernateFillProperty;

/**
 * The fill of a map object, read from and written to its persistence fill. The colour is stored
 * in the form "r,g,b" and the transparency by its ordinal.
 */
public class FillProperty implements IFillProperty {
	private final IHibernateFillProperty hibernateFill;

	/**
	 * Wraps a stored fill.
	 * 
	 * @param hibernateFill the persistence fill
	 * @throws IllegalArgumentException if the fill is null
	 */
	public FillProperty(IHibernateFillProperty hibernateFill) {
		if (hibernateFill == null) {
			throw new IllegalArgumentException("fill property cannot be null");
		}
		this.hibernateFill = hibernateFill;
	}

	/**
	 * Makes a new fill with its own persistence fill.
	 * 
	 * @param colour the fill colour; null keeps the default colour (white)
	 * @param transparency the transparency; null keeps the default (NORMAL)
	 */
	public FillProperty(LocalRGB colour, Transparency transparency) {
		this.hibernateFill = new HibernateFillProperty();
		if (colour != null) {
			this.hibernateFill.setColour(colour.toString());
		}
		if (transparency != null) {
			this.hibernateFill.setTransparency(transparency.ordinal());
		}
	}

	/**
	 * @return the stored colour; an unset colour reads as black
	 */
	public LocalRGB getColor() {
		return LocalRGB.valueOf(this.hibernateFill.getColour());
	}

	/**
	 * @return the stored transparency; an ordinal outside the enum reads as NORMAL
	 */
	public Transparency getTransparency() {
		int ordinal = this.hibernateFill.getTransparency();
		Transparency[] values = Transparency.values();
		if (ordinal < 0 || ordinal >= values.length) {
			return Transparency.NORMAL;
		}
		return values[ordinal];
	}

	/**
	 * @return the wrapped persistence fill
	 */
	public IHibernateFillProperty getPersistenceFillProperty() {
		return this.hibernateFill;
	}
}
