package org.quadaren.contextadapter.publicapi;

/**
 * The defaults of one end (source or target) of a link type.
 */
public interface ILinkTerminusDefinition {

	/**
	 * @return true if users may change the gap between the shape and the link end
	 */
	boolean isOffsetEditable();

	/**
	 * @return the default arrowhead of this end
	 */
	ILinkEndDecorator getLinkEndDecorator();

	/**
	 * @return the default gap between the shape and the link end
	 */
	int getOffset();
}
