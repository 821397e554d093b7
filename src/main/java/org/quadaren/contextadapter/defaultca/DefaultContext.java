/*
 * Fixed description of the default context: the display name, the short name and the version 1.0.0
 * are constants, and only the global id given to the constructor differs between instances.
 */
package org.quadaren.contextadapter.defaultca;

import org.quadaren.contextadapter.publicapi.IContext;

public class DefaultContext implements IContext {
	private static final String DEFAULT_DISPLAY_NAME = "Default Context";
	private static final int DEFAULT_MAJOR_VERSION = 1;
	private static final int DEFAULT_MINOR_VERSION = 0;
	private static final int DEFAULT_PATCH_VERSION = 0;
	/**
	 * Matches the three numeric version constants above; nothing in the class derives one from the
	 * other.
	 */
	private static final String DEFAULT_VERSION_STRING = "1.0.0";
	private static final String DEFAULT_NAME = "default";
	private final String uuid;
	
	public DefaultContext(String uuid) {
		// Stored as given without a null check; getGlobalId returns it unchanged.
		this.uuid = uuid;
	}

	@Override
	public String getDisplayName() {
		return DEFAULT_DISPLAY_NAME;
	}

	@Override
	public String getGlobalId() {
		return this.uuid;
	}

	@Override
	public int getMajorVersion() {
		return DEFAULT_MAJOR_VERSION;
	}

	@Override
	public int getMinorVersion() {
		return DEFAULT_MINOR_VERSION;
	}

	@Override
	public String getName() {
		return DEFAULT_NAME;
	}

	@Override
	public int getPatchVersion() {
		return DEFAULT_PATCH_VERSION;
	}

	@Override
	public String getVersionString() {
		return DEFAULT_VERSION_STRING;
	}

}
