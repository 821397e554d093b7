package org.quadaren.contextadapter.publicapi;

/**
 * Marks a export service of a context adapter.
 */
public interface IContextAdapterExportService {
}
