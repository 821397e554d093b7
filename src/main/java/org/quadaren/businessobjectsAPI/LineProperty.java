package org.quadaren.businessobjectsAPI;

import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.hibernate.api.IHibernateLineProperty;
import org.quadaren.hibernate.pojos.HibernateLineProperty;

/**
 * The line of a map object, read from and written to its persistence line. The colour is stored
 * in the form "r,g,b" and the style by its name.
 */
public class LineProperty implements ILineProperty {
	private final IHibernateLineProperty hibernateLine;

	/**
	 * Wraps a stored line.
	 * 
	 * @param hibernateLine the persistence line
	 * @throws IllegalArgumentException if the line is null
	 */
	public LineProperty(IHibernateLineProperty hibernateLine) {
		if (hibernateLine == null) {
			throw new IllegalArgumentException("line property cannot be null");
		}
		this.hibernateLine = hibernateLine;
	}

	/**
	 * Makes a new line with its own persistence line.
	 * 
	 * @param width the line width
	 * @param style the line style; null keeps the default (the first LineStyle)
	 * @param colour the line colour; null keeps the default (black)
	 */
	public LineProperty(int width, LineStyle style, LocalRGB colour) {
		this.hibernateLine = new HibernateLineProperty();
		this.hibernateLine.setWidth(width);
		if (style != null) {
			this.hibernateLine.setStyle(style.name());
		}
		if (colour != null) {
			this.hibernateLine.setColour(colour.toString());
		}
	}

	/**
	 * @return the stored colour; an unset colour reads as black
	 */
	public LocalRGB getColor() {
		return LocalRGB.valueOf(this.hibernateLine.getColour());
	}

	/**
	 * @return the stored width
	 */
	public int getWidth() {
		return this.hibernateLine.getWidth();
	}

	/**
	 * @return the stored style; an unset or unknown style reads as the first LineStyle
	 */
	public LineStyle getLineStyle() {
		String style = this.hibernateLine.getStyle();
		if (style != null) {
			for (LineStyle candidate : LineStyle.values()) {
				if (candidate.name().equals(style)) {
					return candidate;
				}
			}
		}
		return LineStyle.values()[0];
	}

	/**
	 * @return the wrapped persistence line
	 */
	public IHibernateLineProperty getPersistenceLineProperty() {
		return this.hibernateLine;
	}
}
