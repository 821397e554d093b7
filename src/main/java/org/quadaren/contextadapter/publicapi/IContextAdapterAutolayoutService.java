package org.quadaren.contextadapter.publicapi;

/**
 * Lays out the objects of a map automatically, where the context supports it.
 */
public interface IContextAdapterAutolayoutService {

	/**
	 * @return true if the context offers automatic layout
	 */
	boolean isImplemented();

	/**
	 * @return the provider this service belongs to
	 */
	IContextAdapterServiceProvider getServiceProvider();

	/**
	 * @return the context this service belongs to
	 */
	IContext getContext();
}
