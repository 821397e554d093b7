package org.quadaren.businesslogic;

import org.quadaren.businessobjects.xstreamconverters.ImportCache;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IShape;

/**
 * Finishes an import once the whole file has been read. The converters have already joined each
 * link to its shapes and each label to its leader; this gives every cached link the root of its
 * source shape, and every cached label the root of its leader, so that saving the imported map
 * stores them with it.
 */
public class PostImportActions implements Runnable {

	/**
	 * Sets the roots of the links read, then of the labels read. Links go first, so a label whose
	 * leader is a link finds the link's root.
	 */
	public void run() {
		for (ILink link : ImportCache.getLinks()) {
			IShape source = link.getSource();
			if (source != null && source.getRootMapObject() != null) {
				link.setRootMapObject(source.getRootMapObject());
			}
		}
		for (ILabel label : ImportCache.getLabels()) {
			IMapObject leader = label.getLeader();
			if (leader != null && leader.getRootMapObject() != null) {
				label.setRootMapObject(leader.getRootMapObject());
			}
		}
	}
}
