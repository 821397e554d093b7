package org.quadaren.businessobjects.constants;

/**
 * This enumerator provides a enumeration of all the possible
 * editable graphical attributes of an object in the epe system.
 * 
 */
public enum EditableGraphicalAttribute {
    /**
     * Only the constant names are defined here; ordinal() follows declaration order, so reordering
     * changes ordinal values.
     */
    FILL_COLOUR,
    FILL_TRANSPARENCY,
    LINE_COLOUR,
    LINE_WIDTH,
    LINE_STYLE,
    SHAPETYPE,
    CONNECTION_SRC_GAP,
    CONNECTION_SRC_DECORATOR_TYPE,
    CONNECTION_SRC_DECORATOR_SIZE,
    CONNECTION_TARGET_GAP,
    CONNECTION_TARGET_DECORATOR_TYPE,
    CONNECTION_TARGET_DECORATOR_SIZE,
    TERMINATOR_SCALE;
;
}
