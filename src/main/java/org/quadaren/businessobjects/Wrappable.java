package org.quadaren.businessobjects;

import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.hibernate.api.IHibernateMapObject;

/**
 * Carries a persistence map object to a creator or a context adapter, which wraps it in a
 * business object.
 */
public class Wrappable implements IWrappable {
	private final IHibernateMapObject wrappable;

	/**
	 * @param wrappable the persistence object to hand on
	 */
	public Wrappable(IHibernateMapObject wrappable) {
		this.wrappable = wrappable;
	}

	/**
	 * @return the persistence object given to the constructor
	 */
	public Object getWrappable() {
		return this.wrappable;
	}
}
