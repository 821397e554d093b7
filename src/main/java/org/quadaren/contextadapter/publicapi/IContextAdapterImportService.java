package org.quadaren.contextadapter.publicapi;

/**
 * Marks a import service of a context adapter.
 */
public interface IContextAdapterImportService {
}
