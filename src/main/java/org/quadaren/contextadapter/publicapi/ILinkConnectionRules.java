package org.quadaren.contextadapter.publicapi;

/**
 * Says which shape types a link type may connect.
 */
public interface ILinkConnectionRules {

	/**
	 * @param source the type of the proposed source shape
	 * @return true if a link may start at a shape of that type
	 */
	boolean isValidSource(IObjectType source);

	/**
	 * @param source the type of the source shape
	 * @param target the type of the proposed target shape
	 * @return true if a link from the source may end at a shape of the target type
	 */
	boolean isValidTarget(IObjectType source, IObjectType target);
}
