package org.quadaren.businessobjects.constants;

/**
 * How a line is drawn. Stored by name; SOLID is the default.
 */
public enum LineStyle {
	/** An unbroken line. */
	SOLID,
	/** A line of dashes. */
	DASHED,
	/** A line of dots. */
	DOTTED,
	/** Dashes and dots in turn. */
	DASH_DOT
}
