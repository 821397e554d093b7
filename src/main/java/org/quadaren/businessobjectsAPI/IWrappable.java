package org.quadaren.businessobjectsAPI;

/**
 * Carries a persistence object to whoever wraps it in a business object.
 */
public interface IWrappable {

	/**
	 * @return the carried persistence object (an IHibernateMapObject for map objects)
	 */
	Object getWrappable();
}
