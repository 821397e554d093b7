/*
 * Autolayout service that reports itself as not implemented and only points back to its provider
 * and that provider's context.
 */
package org.quadaren.contextadapter.defaultca;

import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.IContextAdapterAutolayoutService;
import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;

class DefaultLayoutService implements IContextAdapterAutolayoutService {
	private IContextAdapterServiceProvider serviceProvider;

	public DefaultLayoutService(IContextAdapterServiceProvider provider) {
		this.serviceProvider = provider;
	}

	@Override
	public boolean isImplemented(){
		return false;
	}
	
	@Override
	public IContextAdapterServiceProvider getServiceProvider() {
		return this.serviceProvider;
	}

	@Override
	public IContext getContext() {
		// Reads the context from the provider on each call instead of keeping its own copy.
		return this.serviceProvider.getContext();
	}

}
