/*
 * Syntax service for the default context that offers no link or shape types and throws when asked
 * for a root map object type.
 */
package org.quadaren.contextadapter.defaultca;

import java.util.Collections;
import java.util.Set;

import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;
import org.quadaren.contextadapter.publicapi.IContextAdapterSyntaxService;
import org.quadaren.contextadapter.publicapi.ILinkObjectType;
import org.quadaren.contextadapter.publicapi.IRootMapObjectType;
import org.quadaren.contextadapter.publicapi.IShapeObjectType;

class DefaultSyntaxService implements IContextAdapterSyntaxService {
	private final IContext context;
	private IContextAdapterServiceProvider serviceProvider;

	public DefaultSyntaxService(IContextAdapterServiceProvider provider) {
		this.serviceProvider = provider;
		// Read once at construction, so the provider must already hold its context;
		// DefaultContextAdapterServiceProvider assigns it before building this service.
		this.context = provider.getContext();
	}

	@Override
	public IContextAdapterServiceProvider getServiceProvider() {
		return this.serviceProvider;
	}

	@Override
	public IContext getContext() {
		return this.context;
	}

	@Override
	public Set<ILinkObjectType> getLinkTypes() {
		return Collections.emptySet();
	}

	@Override
	public IRootMapObjectType getRootMapObjectType() {
		// Throws on every call, so callers cannot get a root type from this service.
		throw new UnsupportedOperationException("should not be used");
	}

	@Override
	public Set<IShapeObjectType> getShapeTypes() {
		return Collections.emptySet();
	}

}
