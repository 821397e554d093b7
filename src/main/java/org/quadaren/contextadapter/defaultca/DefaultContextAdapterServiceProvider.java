/*
 * Service provider for the default context that owns one context plus one autolayout, one syntax
 * and one validation service, each built with a reference back to this provider. It reports no
 * conversion, export, import or plugin services.
 */
package org.quadaren.contextadapter.defaultca;

import java.util.Collections;
import java.util.Set;

import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.IContextAdapterAutolayoutService;
import org.quadaren.contextadapter.publicapi.IContextAdapterConversionService;
import org.quadaren.contextadapter.publicapi.IContextAdapterExportService;
import org.quadaren.contextadapter.publicapi.IContextAdapterImportService;
import org.quadaren.contextadapter.publicapi.IContextAdapterPluginService;
import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;
import org.quadaren.contextadapter.publicapi.IContextAdapterSyntaxService;
import org.quadaren.contextadapter.publicapi.IContextAdapterValidationService;

public class DefaultContextAdapterServiceProvider implements IContextAdapterServiceProvider {
	private final IContext context;
	private final IContextAdapterAutolayoutService autoLayoutService;
	private final IContextAdapterSyntaxService syntaxService;
	private final IContextAdapterValidationService validationService;
	
	public DefaultContextAdapterServiceProvider(String contextUuid) {
		// Must be assigned before the services are built, because DefaultSyntaxService reads
		// getContext() in its constructor and would otherwise capture null.
		this.context = new DefaultContext(contextUuid);
		// Passes this provider while it is still being constructed; the layout service only stores
		// the reference and asks it for the context later.
		this.autoLayoutService = new DefaultLayoutService(this);
		this.syntaxService = new DefaultSyntaxService(this);
		this.validationService = new DefaultValidationService(this);
	}

	@Override
	public IContextAdapterAutolayoutService getAutolayoutService() {
		return this.autoLayoutService;
	}

	@Override
	public IContext getContext() {
		return this.context;
	}

	@Override
	public Set<IContextAdapterConversionService> getConversionServices() {
		// Collections.emptySet is immutable, as are the three empty sets below, so adding to any
		// of them throws.
		return Collections.emptySet();
	}

	@Override
	public Set<IContextAdapterExportService> getExportServices() {
		return Collections.emptySet();
	}

	@Override
	public Set<IContextAdapterImportService> getImportServices() {
		return Collections.emptySet();
	}

	@Override
	public Set<IContextAdapterPluginService> getPluginServices() {
		return Collections.emptySet();
	}

	@Override
	public IContextAdapterSyntaxService getSyntaxService() {
		return this.syntaxService;
	}

	@Override
	public IContextAdapterValidationService getValidationService() {
		return this.validationService;
	}

}
