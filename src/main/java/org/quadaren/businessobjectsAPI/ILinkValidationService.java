package org.quadaren.businessobjectsAPI;

/**
 * Decides which shapes a link may connect.
 */
public interface ILinkValidationService {

	/**
	 * @return true once the service holds its rules
	 */
	boolean isSet();

	/**
	 * @param source the proposed source shape
	 * @return true if a link may start at the shape
	 */
	boolean isValidSource(IShape source);

	/**
	 * @param source the source shape
	 * @param target the proposed target shape
	 * @return true if a link from the source may end at the target
	 */
	boolean isValidTarget(IShape source, IShape target);
}
