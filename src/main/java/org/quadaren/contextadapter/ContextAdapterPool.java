package org.quadaren.contextadapter;

import java.util.HashMap;

import org.quadaren.contextadapter.defaultca.DefaultContextAdapter;
import org.quadaren.contextadapterAPI.IContextAdapter;
import org.quadaren.contextadapterAPI.ILoadMapService;
import org.quadaren.contextadapterDefault.DefaultLoadService;

/**
 * Holds one context adapter per context id. A context with no adapter of its own gets the
 * default context adapter on first use.
 */
public class ContextAdapterPool {
	private static final ContextAdapterPool INSTANCE = new ContextAdapterPool();

	private final HashMap<String, IContextAdapter> adapters = new HashMap<String, IContextAdapter>();

	/**
	 * Gives the default adapters their load service.
	 */
	private static class DefaultMapServices implements IMapServices {
		public ILoadMapService createLoadService(IContextAdapter ca) {
			return new DefaultLoadService(ca);
		}
	}

	private ContextAdapterPool() {
	}

	/**
	 * @return the one pool
	 */
	public static ContextAdapterPool getInstance() {
		return INSTANCE;
	}

	/**
	 * @param contextUUID the context id of a map
	 * @return the adapter of that context, the same one on every call
	 */
	public synchronized IContextAdapter getContextAdapter(String contextUUID) {
		IContextAdapter adapter = this.adapters.get(contextUUID);
		if (adapter == null) {
			adapter = new DefaultContextAdapter(contextUUID, new DefaultMapServices());
			this.adapters.put(contextUUID, adapter);
		}
		return adapter;
	}
}
