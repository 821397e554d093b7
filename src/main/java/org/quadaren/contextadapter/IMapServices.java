package org.quadaren.contextadapter;

import org.quadaren.contextadapterAPI.IContextAdapter;
import org.quadaren.contextadapterAPI.ILoadMapService;

/**
 * Makes the services a context adapter uses to reach the database.
 */
public interface IMapServices {

	/**
	 * @param ca the adapter that will wrap the loaded objects
	 * @return a load service for that adapter
	 */
	ILoadMapService createLoadService(IContextAdapter ca);
}
