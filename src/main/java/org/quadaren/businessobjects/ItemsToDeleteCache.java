package org.quadaren.businessobjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;

/**
 * Remembers, for each root map object, the map objects taken out of its tree since the map was
 * last saved, so that saving can delete them from the database. An object that is added back to a
 * tree is taken out of the cache again.
 */
public class ItemsToDeleteCache {
	private static final ItemsToDeleteCache INSTANCE = new ItemsToDeleteCache();

	/**
	 * Removed objects by the id of their root; objects removed while they had no root are kept
	 * under the null key.
	 */
	private final HashMap<String, List<IMapObject>> itemsByRoot = new HashMap<String, List<IMapObject>>();

	private ItemsToDeleteCache() {
	}

	/**
	 * @return the one cache
	 */
	public static ItemsToDeleteCache getInstance() {
		return INSTANCE;
	}

	/**
	 * Records that an object was removed from the tree of a root.
	 * @param item the removed object
	 * @param root its root before the removal, may be null
	 */
	public synchronized void addItemToCache(IMapObject item, IRootMapObject root) {
		List<IMapObject> items = this.itemsByRoot.get(keyOf(root));
		if (items == null) {
			items = new ArrayList<IMapObject>();
			this.itemsByRoot.put(keyOf(root), items);
		}
		if (!items.contains(item)) {
			items.add(item);
		}
	}

	/**
	 * Takes an object out of the cache because it is part of a tree again. It is looked for under
	 * every root, since it may have moved from one map to another.
	 * @param item the object added back
	 * @param root its new root, may be null
	 */
	public synchronized void removeItemFromCache(IMapObject item, IRootMapObject root) {
		for (List<IMapObject> items : this.itemsByRoot.values()) {
			items.remove(item);
		}
	}

	/**
	 * Hands over the objects removed from a root's tree since the last call, and forgets them.
	 * @param root the root being saved
	 * @return the removed objects, possibly empty
	 */
	public synchronized List<IMapObject> takeItems(IRootMapObject root) {
		List<IMapObject> items = this.itemsByRoot.remove(keyOf(root));
		return items == null ? new ArrayList<IMapObject>() : items;
	}

	private static String keyOf(IRootMapObject root) {
		return root == null ? null : root.getId();
	}
}
