package org.quadaren.businessobjectsAPI;

/**
 * Puts a label just below its object: at the object's absolute location moved down by the
 * object's height.
 */
public class DefaultLabelPositionPolicy implements ILabelLocationPolicy {

	/**
	 * @param mapObject the object that leads the label
	 * @return the absolute location just below the object's top left corner
	 */
	public Location calculateLabelLocation(IMapObject mapObject) {
		Size size = mapObject.getSize();
		// An object without a size, or with the automatic size (-1,-1), counts as having no height.
		int height = 0;
		if (size != null && size.getHeight() > 0) {
			height = size.getHeight();
		}
		return mapObject.getAbsoluteLocation().translate(new Location(0, height));
	}
}
