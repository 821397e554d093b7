package org.quadaren.businessobjects.xstreamconverters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quadaren.businessobjectsAPI.ILabel;

/**
 * Holds, for each root map object being exported, the labels met while its map objects were
 * written. The root converter writes them after the root's shapes and links, so that on import
 * every leader already exists when its labels are read.
 */
public class ExportCache {

	/**
	 * Labels by the id of the root map object they belong to.
	 */
	private static final HashMap<String, List<ILabel>> labelsByRootId = new HashMap<String, List<ILabel>>();

	private ExportCache() {
	}

	/**
	 * Forgets everything cached by an earlier export.
	 */
	public static void clear() {
		labelsByRootId.clear();
	}

	/**
	 * Adds the labels of one map object to those already kept for its root. It is called once per
	 * labelled object, so it appends rather than replaces.
	 * @param rootId the id of the root map object of the labelled object
	 * @param labels the labels of that object
	 */
	public static void addRootIDAndLabels(String rootId, List<ILabel> labels) {
		List<ILabel> kept = labelsByRootId.get(rootId);
		if (kept == null) {
			kept = new ArrayList<ILabel>();
			labelsByRootId.put(rootId, kept);
		}
		kept.addAll(labels);
	}

	/**
	 * Gives the labels kept for a root, in the order they were added.
	 * @param rootId the id of the root map object
	 * @return the labels, or an empty list when there are none
	 */
	public static List<ILabel> getLabels(String rootId) {
		List<ILabel> kept = labelsByRootId.get(rootId);
		if (kept == null) {
			return new ArrayList<ILabel>();
		}
		return new ArrayList<ILabel>(kept);
	}
}
