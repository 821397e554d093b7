package org.quadaren.hibernate.pojos;

import java.util.Objects;

import org.quadaren.hibernate.api.IHibernateFillProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * The fill of a map object: a colour in the "r,g,b" form and a transparency code (the ordinal of
 * Transparency).
 */
public class HibernateFillProperty implements IHibernateFillProperty {
	private Long id;
	private String colour;
	private int transparency;
	private IHibernateMapObject parent;

	/**
	 * Creates a white, fully opaque fill (transparency code 0).
	 */
	public HibernateFillProperty() {
		this.colour = "255,255,255";
		this.transparency = 0;
	}

	/**
	 * Returns the colour in the "r,g,b" form.
	 */
	public String getColour() {
		return colour;
	}

	/**
	 * Sets the colour in the "r,g,b" form.
	 */
	public void setColour(String colour) {
		this.colour = colour;
	}

	/**
	 * Returns the map object this fill belongs to, when one was set. It is not persisted.
	 */
	public IHibernateMapObject getParent() {
		return parent;
	}

	/**
	 * Sets the map object this fill belongs to.
	 */
	public void setParent(IHibernateMapObject parent) {
		this.parent = parent;
	}

	/**
	 * Returns the transparency code.
	 */
	public int getTransparency() {
		return transparency;
	}

	/**
	 * Sets the transparency code.
	 */
	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	/**
	 * Returns a new fill with the same colour and transparency, not yet saved and with no parent.
	 */
	public IHibernateFillProperty getCopy() {
		HibernateFillProperty copy = new HibernateFillProperty();
		copy.colour = this.colour;
		copy.transparency = this.transparency;
		return copy;
	}

	/**
	 * True when the other object is a fill property with the same colour and transparency.
	 */
	public boolean isSimilar(Object other) {
		if (!(other instanceof IHibernateFillProperty)) {
			return false;
		}
		IHibernateFillProperty fill = (IHibernateFillProperty) other;
		return Objects.equals(this.colour, fill.getColour()) && this.transparency == fill.getTransparency();
	}
}
