package org.quadaren.businessobjects.xstreamconverters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMapObject;

/**
 * Holds the objects read so far from one import file: map objects by id, so that link ends and
 * label leaders written as ids can be resolved, the labels read, and the links that
 * PostImportActions finishes once the whole file has been read.
 */
public class ImportCache {

	private static final HashMap<String, IMapObject> mapObjectsById = new HashMap<String, IMapObject>();

	private static final List<ILink> links = new ArrayList<ILink>();

	private static final List<ILabel> labels = new ArrayList<ILabel>();

	private ImportCache() {
	}

	/**
	 * Forgets the objects of an earlier import.
	 */
	public static void clear() {
		mapObjectsById.clear();
		links.clear();
		labels.clear();
	}

	/**
	 * Keeps a map object under its id.
	 * @param mapObject the object read
	 */
	public static void addToCache(IMapObject mapObject) {
		mapObjectsById.put(mapObject.getId(), mapObject);
	}

	/**
	 * Finds a map object cached earlier in this import: a root, a shape, or any object that had
	 * labels (the generic reader caches those when it meets their labels marker).
	 * @param id the id (IMapObject.getId()) written in the file
	 * @return the object, or null if none with this id has been cached
	 */
	public static IMapObject getMapObjectByID(String id) {
		return mapObjectsById.get(id);
	}

	/**
	 * Keeps a label read from the file.
	 * @param label the label
	 */
	public static void addLabel(ILabel label) {
		labels.add(label);
	}

	/**
	 * Keeps a link read from the file.
	 * @param link the link
	 */
	public static void addToLinkCache(ILink link) {
		links.add(link);
	}

	/**
	 * Gives the links read so far, in file order.
	 * @return a copy of the cached links
	 */
	public static List<ILink> getLinks() {
		return new ArrayList<ILink>(links);
	}
}
