package org.quadaren.businessobjectsAPI;

import org.quadaren.contextadapter.publicapi.IObjectType;

/**
 * Makes the map objects of one object type, either new with the type's defaults or as wrappers
 * around stored persistence objects.
 */
public interface IMapObjectCreator {

	/**
	 * @return a new map object of this creator's type, with the type's defaults
	 */
	IMapObject createNewMapObject();

	/**
	 * Wraps a stored persistence object of this creator's type.
	 * 
	 * @param unwrapped carries the persistence object
	 * @return the business object around it
	 */
	IMapObject createWrappedMapObject(IWrappable unwrapped);

	/**
	 * @return the object type this creator makes objects of
	 */
	IObjectType getType();
}
