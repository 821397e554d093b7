package org.quadaren.businessobjects.constants;

/**
 * How much of what lies behind a fill shows through it. Stored by ordinal, so new constants go
 * at the end; NORMAL (opaque) is the default.
 */
public enum Transparency {
	/** Opaque. */
	NORMAL,
	/** A quarter see-through. */
	LOW,
	/** Half see-through. */
	MEDIUM,
	/** Three quarters see-through. */
	HIGH,
	/** Fully see-through: only the outline shows. */
	CLEAR
}
