package org.quadaren.contextadapter.publicapi;

/**
 * Marks a conversion service of a context adapter.
 */
public interface IContextAdapterConversionService {
}
