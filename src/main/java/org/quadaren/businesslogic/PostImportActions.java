package org.quadaren.businesslogic;

import org.quadaren.businessobjects.xstreamconverters.ImportCache;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IShape;

/**
 * Finishes an import once the whole file has been read. The converters have already joined each
 * link to its shapes through its ports, and each label to its leader. A link is read after its
 * shapes were attached to their root, so it has no root yet: this gives every cached link the root
 * of its source shape, so that it belongs to the imported map and is saved with it. Setting the
 * root also passes it on to the link's labels; labels of other objects got their leader's root when
 * they were attached.
 */
public class PostImportActions implements Runnable {

	/**
	 * Gives each link read in this import the root of its source shape.
	 */
	public void run() {
		for (ILink link : ImportCache.getLinks()) {
			IShape source = link.getSource();
			if (source != null && source.getRootMapObject() != null) {
				link.setRootMapObject(source.getRootMapObject());
			}
		}
	}
}
