package org.quadaren.contextadapter.publicapi;

/**
 * The identity and version of a context: the notation a map is drawn in.
 */
public interface IContext {

	/**
	 * @return the name shown to users
	 */
	String getDisplayName();

	/**
	 * @return the context's UUID, stored in each map drawn in it
	 */
	String getGlobalId();

	/**
	 * @return the major version number
	 */
	int getMajorVersion();

	/**
	 * @return the minor version number
	 */
	int getMinorVersion();

	/**
	 * @return the patch version number
	 */
	int getPatchVersion();

	/**
	 * @return the short name
	 */
	String getName();

	/**
	 * @return the version as text, for example "1.0.0"
	 */
	String getVersionString();
}
