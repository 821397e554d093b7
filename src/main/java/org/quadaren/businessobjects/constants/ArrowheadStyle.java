package org.quadaren.businessobjects.constants;

/**
 * The arrowhead drawn at one end of a link. Stored by name.
 */
public enum ArrowheadStyle {
	/** No arrowhead. */
	NONE,
	/** A closed triangle. */
	TRIANGLE,
	/** An open arrow made of two strokes. */
	ARROW,
	/** A diamond. */
	DIAMOND,
	/** A bar across the line. */
	BAR,
	/** A circle. */
	CIRCLE
}
