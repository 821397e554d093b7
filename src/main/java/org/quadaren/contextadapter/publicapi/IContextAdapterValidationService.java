package org.quadaren.contextadapter.publicapi;

/**
 * Marks a validation service of a context adapter.
 */
public interface IContextAdapterValidationService {
}
