package org.quadaren.businessobjects.constants;

/**
 * How a link's path is drawn between its ends. Stored by name; FAN is the default.
 */
public enum ConnectionRouter {
	/** Straight segments, fanned out where several links join the same shapes. */
	FAN,
	/** Horizontal and vertical segments only. */
	MANHATTAN,
	/** The shortest path around the shapes in the way. */
	SHORTEST_PATH
}
