/*
 * Holds the string names used to tag property change events, grouped by what changed: location,
 * size and colours, children and connections, bendpoints, routers and decorators, labels and text,
 * descriptive fields, fill and line properties, grid and map settings, and link terminators. The
 * class has only public static final String constants and no behaviour. Because each value is a
 * compile-time constant, Java inlines it into the code that uses it, so changing a value takes
 * effect only where that code is recompiled. Any listener that compares event names relies on the
 * exact text of each value.
 */
package org.quadaren.businessobjects.constants;

public class PropertyChangeEventNames {
	
	public static final String LOCATION_EVENT="LOCATION_CHANGE_EVENT";
	public static final String SIZE_EVENT="SIZE_CHANGE_EVENT";
	public static final String FGCOLOUR_EVENT="FGCOLOUR_EVENT";
	public static final String BGCOLOUR_EVENT="BGCOLOUR_EVENT";
	public static final String LINESTYLE_EVENT="LINESTYLE_EVENT";
	public static final String CHILD_ADD_EVENT="CHILD_ADD_EVENT";
	public static final String CHILD_REMOVE_EVENT="CHILD_REMOVE_EVENT";
	public static final String CHILD_SORT_EVENT="CHILD_SORT_EVENT";
	/**
	 * The value carries an _ADD part that the constant name lacks, so anything matching the raw
	 * text must use TARGET_CONNECTION_ADD_EVENT; SRC_CONNECTION follows the same pattern.
	 */
	public static final String TARGET_CONNECTION="TARGET_CONNECTION_ADD_EVENT";
	public static final String SRC_CONNECTION="SRC_CONNECTION_ADD_EVENT";
	public static final String BENDPOINT_EVENT="BENDPOINT_EVENT";
	public static final String LINK_ROUTER_EVENT="LINK_ROUTER_EVENT";
	public static final String DECORATOR_EVENT="DECORATOR_EVENT";
	public static final String LABEL_EVENT="LABEL_EVENT";
	public static final String TEXT_PROPERTY_CHANGE="TEXT_PROPERTY_EVENT";
	/**
	 * The name and value differ here: PADDING carries PADDING_EVENT, a separate name from
	 * UPDATE_PADDING_EVENT on the next line.
	 */
	public static final String PADDING="PADDING_EVENT";
	public static final String UPDATE_PADDING_EVENT="UPDATE_PADDING_EVENT";
	
	public static final String GLOBAL_CHILD_EVENT = "GLOBAL_CHILD";
	
	public static final String HOVER_TEXT="HOVER_TEXT";
	
	public static final String CUSTOM_PROPERTY_EVENT ="CUSTOM_PROPERTY_EVENT";
	public static final String DESCRIPTION_EVENT ="DESCRIPTION_EVENT";
	public static final String NAME_EVENT ="NAME_EVENT";
	public static final String DETAILED_DESCRIPTION_EVENT ="DETAILED_DESCRIPTION_EVENT";
	public static final String URL_EVENT ="URL_EVENT";
	
	public static final String FILL_PROPERTY_EVENT="FILL_PROPERTY_EVENT";
	public static final String LINE_PROPERTY_EVENT="LINE_PROPERTY_EVENT";
	
	public static final String GRID_SIZE_EVENT="GRID_SIZE_EVENT";
	public static final String GRID_ON_OFF_EVENT="GRID_ON_OFF_EVENT";
	public static final String MAP_RENAME_EVENT = "MAP_RENAME_EVENT";
	public static final String MAP_RECOLOR_EVENT = "MAP_RECOLOR_EVENT";
	
	public static final String LINK_TERMINATOR_SIZE_EVENT="LINK_TERMINATOR_SIZE_EVENT";
	public static final String LINK_TERMINATOR_SHAPETYPE_EVENT="LINK_TERMINATOR_SHAPETYPE_EVENT";
	
	public static final String MAP_CHANGED_EVENT = "MAP_CHANGEd_EVENT"; 

}
