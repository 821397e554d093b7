package org.quadaren.contextadapter.publicapi;

import java.util.Set;

/**
 * Lists the object types a context defines.
 */
public interface IContextAdapterSyntaxService {

	/**
	 * @return the provider this service belongs to
	 */
	IContextAdapterServiceProvider getServiceProvider();

	/**
	 * @return the context this service belongs to
	 */
	IContext getContext();

	/**
	 * @return the link types
	 */
	Set<ILinkObjectType> getLinkTypes();

	/**
	 * @return the root map object type
	 */
	IRootMapObjectType getRootMapObjectType();

	/**
	 * @return the shape types
	 */
	Set<IShapeObjectType> getShapeTypes();
}
