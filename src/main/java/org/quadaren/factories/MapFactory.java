/*
 * Creates a map after checking its name, its parent folder and whether the parent can take the
 * name, in that order, and stores a null description as empty.
 */
package org.quadaren.factories;

import org.quadaren.businesslogic.MapNameValidator;
import org.quadaren.businessobjects.Map;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.NameExistsException;
import org.quadaren.exceptions.ParentNullException;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.pojos.HibernateMap;

public class MapFactory implements IMapFactory {

	@Override
	public IMap createMap(String name, String colour, String text, String description, IFolder parent, String  mapContext)
			throws InvalidNameException, NameExistsException, ParentNullException{
		MapNameValidator.validate(name);
		if(null == parent){
			throw new ParentNullException();
		}
		if(!parent.canAddMap(name)){
			throw new NameExistsException();
		}
		if(null == description){
			description = "";
		}
		IHibernateMap map = new HibernateMap(colour, text, name, description, mapContext);
		// The parent receives one Map wrapper and the caller another, both around the same
		// HibernateMap.
		parent.addMap(new Map(map));
		return new Map(map);
	}

}
