package org.quadaren.contextadapter.publicapi;

/**
 * Marks a plugin service of a context adapter.
 */
public interface IContextAdapterPluginService {
}
