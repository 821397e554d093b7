package org.quadaren.contextadapter.defaultca;

import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;
import org.quadaren.contextadapter.publicapi.IContextAdapterValidationService;

/**
 * The validation service of the default context, which has no validation rules.
 */
class DefaultValidationService implements IContextAdapterValidationService {
	private final IContextAdapterServiceProvider serviceProvider;

	/**
	 * @param provider the provider this service belongs to
	 */
	public DefaultValidationService(IContextAdapterServiceProvider provider) {
		this.serviceProvider = provider;
	}

	/**
	 * @return the provider this service belongs to
	 */
	public IContextAdapterServiceProvider getServiceProvider() {
		return this.serviceProvider;
	}
}
