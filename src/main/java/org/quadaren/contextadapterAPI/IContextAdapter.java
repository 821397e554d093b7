package org.quadaren.contextadapterAPI;

import java.util.List;

import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IPersistenceObjectWrappingProvider;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;

/**
 * Connects one context to the library: it loads and saves the contents of maps drawn in the
 * context and wraps their stored objects.
 */
public interface IContextAdapter extends IPersistenceObjectWrappingProvider {

	/**
	 * Loads the contents of a map and returns its root.
	 * 
	 * @param map a map drawn in this adapter's context
	 * @return the loaded root, holding the map's contents
	 */
	IRootMapObject createRootMapObject(IMap map);

	/**
	 * @return the provider of this adapter's services
	 */
	IContextAdapterServiceProvider getContextAdapterServiceProvider();

	/**
	 * @return the service that loads map contents
	 */
	ILoadMapService getLoadMapService();

	/**
	 * @return the service that saves map contents
	 */
	ISaveMapService getSaveMapService();

	/**
	 * @return the map objects this adapter offers
	 */
	List<IMapObject> getMapObjectList();

	/**
	 * @return the adapter's name
	 */
	String getName();

	/**
	 * @return the UUID of the adapter's context
	 */
	String getUUID();
}
