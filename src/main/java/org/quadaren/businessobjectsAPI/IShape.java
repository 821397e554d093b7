package org.quadaren.businessobjectsAPI;

import java.util.List;

/**
 * A shape on a map. Links start and end at shapes.
 */
public interface IShape extends IMapObject {

	/**
	 * @return the links that start at this shape
	 */
	List<ILink> getSourceLinks();

	/**
	 * @return the links that end at this shape
	 */
	List<ILink> getTargetLinks();
}
