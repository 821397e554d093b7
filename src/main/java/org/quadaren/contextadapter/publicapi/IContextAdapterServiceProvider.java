package org.quadaren.contextadapter.publicapi;

import java.util.Set;

/**
 * Hands out the services of one context adapter.
 */
public interface IContextAdapterServiceProvider {

	/**
	 * @return the layout service
	 */
	IContextAdapterAutolayoutService getAutolayoutService();

	/**
	 * @return the context the services belong to
	 */
	IContext getContext();

	/**
	 * @return the conversion services, possibly none
	 */
	Set<IContextAdapterConversionService> getConversionServices();

	/**
	 * @return the export services, possibly none
	 */
	Set<IContextAdapterExportService> getExportServices();

	/**
	 * @return the import services, possibly none
	 */
	Set<IContextAdapterImportService> getImportServices();

	/**
	 * @return the plugin services, possibly none
	 */
	Set<IContextAdapterPluginService> getPluginServices();

	/**
	 * @return the syntax service, which lists the object types
	 */
	IContextAdapterSyntaxService getSyntaxService();

	/**
	 * @return the validation service
	 */
	IContextAdapterValidationService getValidationService();
}
