package org.quadaren.businessobjects;

import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.hibernate.api.IHibernateRootMapObject;

/**
 * The top object of a map's tree. It is its own root and knows the map that holds it.
 */
public class RootMapObject extends AbstractMapObject implements IRootMapObject {
	/**
	 * The business map holding this root; set by Map when the root is added to it.
	 */
	private IMap parentMap;

	/**
	 * @param root the persistence root to wrap
	 */
	public RootMapObject(IHibernateRootMapObject root) {
		super(root);
	}

	/**
	 * Records the context of this root's map.
	 * @param contextUUID the id of the context adapter that built the root
	 */
	public void setContextUUID(String contextUUID) {
		if (this.parentMap != null) {
			this.parentMap.setContextUUID(contextUUID);
		}
	}

	@Override
	public boolean isRoot() {
		return true;
	}

	@Override
	public IRootMapObject getRootMapObject() {
		return this;
	}

	/**
	 * @return the business map holding this root, or null while it is in none
	 */
	@Override
	public IMap getParentMap() {
		return this.parentMap;
	}

	void setParentMap(IMap parentMap) {
		this.parentMap = parentMap;
	}
}
