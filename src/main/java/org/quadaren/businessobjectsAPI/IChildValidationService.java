package org.quadaren.businessobjectsAPI;

import java.util.Set;

import org.quadaren.contextadapter.publicapi.IObjectType;

/**
 * Decides which map objects may become children of a parent.
 */
public interface IChildValidationService {

	/**
	 * @return true once the service holds its rules
	 */
	boolean isSet();

	/**
	 * @param parent the proposed parent
	 * @param child the proposed child
	 * @return true if the child may be added to the parent
	 */
	boolean isValidParent(IMapObject parent, IMapObject child);

	/**
	 * Lets the parent take any child.
	 * 
	 * @param parent the parent to configure
	 */
	void makeAnyChildPossible(IConfigurableMapObject parent);

	/**
	 * Lets the parent take no children at all.
	 * 
	 * @param parent the parent to configure
	 */
	void makeChildrenImpossible(IConfigurableMapObject parent);

	/**
	 * @param inValidChildren the object types that may not be children
	 */
	void setInValidChildren(Set<IObjectType> inValidChildren);

	/**
	 * @param validChildren the object types that may be children
	 */
	void setValidChildren(Set<IObjectType> validChildren);
}
