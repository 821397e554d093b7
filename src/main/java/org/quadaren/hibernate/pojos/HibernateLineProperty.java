package org.quadaren.hibernate.pojos;

import java.util.Objects;

import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.hibernate.api.IHibernateLineProperty;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * The outline of a map object: colour in the "r,g,b" form, width, style (a LineStyle name) and a
 * description.
 */
public class HibernateLineProperty implements IHibernateLineProperty {
	private Long id;
	private String colour;
	private String description;
	private String style;
	private int width;
	private IHibernateMapObject mapObject;

	/**
	 * Creates a black line of width 1 in the first LineStyle.
	 */
	public HibernateLineProperty() {
		this.colour = "0,0,0";
		this.description = "";
		this.style = LineStyle.values()[0].name();
		this.width = 1;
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
	 * Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the map object this line belongs to, when one was set. It is not persisted.
	 */
	public IHibernateMapObject getMapObject() {
		return mapObject;
	}

	/**
	 * Sets the map object this line belongs to.
	 */
	public void setMapObject(IHibernateMapObject mapObject) {
		this.mapObject = mapObject;
	}

	/**
	 * Returns the style, the name of a LineStyle constant.
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Sets the style, the name of a LineStyle constant.
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Returns the line width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets the line width.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Returns a new line with the same colour, description, style and width, not yet saved and
	 * with no map object.
	 */
	public IHibernateLineProperty getCopy() {
		HibernateLineProperty copy = new HibernateLineProperty();
		copy.colour = this.colour;
		copy.description = this.description;
		copy.style = this.style;
		copy.width = this.width;
		return copy;
	}

	/**
	 * True when the other object is a line property with the same colour, description, style and
	 * width.
	 */
	public boolean isSimilar(Object other) {
		if (!(other instanceof IHibernateLineProperty)) {
			return false;
		}
		IHibernateLineProperty line = (IHibernateLineProperty) other;
		return Objects.equals(this.colour, line.getColour())
				&& Objects.equals(this.description, line.getDescription())
				&& Objects.equals(this.style, line.getStyle())
				&& this.width == line.getWidth();
	}
}
