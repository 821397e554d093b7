package org.quadaren.businessobjectsAPI;

/**
 * Turns stored persistence objects into business map objects, for example while a map is loaded.
 */
public interface IPersistenceObjectWrappingProvider {

	/**
	 * Wraps one persistence object in the business object that fits its kind and type.
	 * 
	 * @param toWrap carries the persistence object
	 * @return the new business object
	 */
	IMapObject wrap(IWrappable toWrap);
}
