package org.quadaren.businesslogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.quadaren.businessobjects.AbstractMapObject;
import org.quadaren.businessobjects.ItemsToDeleteCache;
import org.quadaren.businessobjects.Map;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IPort;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateMap;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.hibernate.api.IHibernateShape;
import org.quadaren.hibernate.pojos.HibernateMap;
import org.quadaren.utilities.HibernateUtil;

/**
 * Operations on the contents of maps: saving them, and copying a stored map.
 */
public class MapOperation {

	/**
	 * Stores the contents of a map: the root and every object reached from it. The objects taken
	 * out of the root's tree since the last save are deleted, with the links of the shapes among
	 * them.
	 * @param root the root of the map
	 */
	public static void saveMap(IRootMapObject root) {
		Session session = HibernateUtil.getSessionFactory().openSession();
		Transaction t = session.beginTransaction();
		try {
			session.saveOrUpdate(((AbstractMapObject) root).getPersistenceObject());
			for (IMapObject removed : ItemsToDeleteCache.getInstance().takeItems(root)) {
				deleteLinks(removed, session);
				IHibernateMapObject hibRemoved = ((AbstractMapObject) removed).getPersistenceObject();
				// An object that was never stored has nothing to delete.
				if (hibRemoved.getId() != null) {
					session.delete(hibRemoved);
				}
			}
			t.commit();
		} catch (RuntimeException e) {
			t.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * Deletes the links of a removed object and of the objects inside it. The port at each link's
	 * other end leaves the shape it sits on, so that saving the root does not reach the link again,
	 * and deleting that port deletes the link; the removed shape's own ports go with the shape.
	 */
	private static void deleteLinks(IMapObject removed, Session session) {
		if (removed instanceof IShape) {
			List<ILink> links = new ArrayList<ILink>(((IShape) removed).getSourceLinks());
			links.addAll(((IShape) removed).getTargetLinks());
			for (ILink link : links) {
				IPort other = link.getSrcPort().getParent() == removed ? link.getTargetPort() : link.getSrcPort();
				other.setParent(null);
				if (((AbstractMapObject) other).getPersistenceObject().getId() != null) {
					session.delete(((AbstractMapObject) other).getPersistenceObject());
				}
			}
		}
		for (IMapObject child : removed.getChildren()) {
			deleteLinks(child, session);
		}
	}

	/**
	 * Loads a stored map and copies it with all its contents. The copy is not stored.
	 * @param mapUUID the id of the stored map
	 * @param copyUUID true to give the copies the ids of the originals, false for new ids
	 * @param monitor told when the copy is done
	 * @return the copy
	 */
	public static IMap getMapCopy(String mapUUID, boolean copyUUID, IEPEProgressMonitor monitor) {
		monitor.beginTask("Copying map", 1);
		Session session = HibernateUtil.getSessionFactory().openSession();
		try {
			IHibernateMap source = (IHibernateMap) session.createQuery("from HibernateMap as map where map.mapUUID = :mapUUID")
					.setParameter("mapUUID", mapUUID).uniqueResult();
			HibernateMap copy = new HibernateMap(copyUUID ? mapUUID : UUID.randomUUID().toString());
			copy.setName(source.getName());
			copy.setDescription(source.getDescription());
			copy.setText(source.getText());
			copy.setBgColour(source.getBgColour());
			copy.setContextUUID(source.getContextUUID());
			copy.setGridX(source.getGridX());
			copy.setGridY(source.getGridY());
			copy.setEnabledGrid(source.isEnabledGrid());
			copy.setEnabledSnap(source.isEnabledSnap());
			// The new map's own default root gives way to copies of the stored roots.
			for (IHibernateRootMapObject defaultRoot : new ArrayList<IHibernateRootMapObject>(copy.getRootMapObjects())) {
				copy.removeRootMapObject(defaultRoot);
			}
			for (IHibernateRootMapObject root : source.getRootMapObjects()) {
				IHibernateRootMapObject rootCopy = (IHibernateRootMapObject) root.getCopy(copyUUID);
				copy.addRootMapObject(rootCopy);
				rootCopy.setParentMap(copy);
				HashMap<IHibernateMapObject, IHibernateMapObject> copies = new HashMap<IHibernateMapObject, IHibernateMapObject>();
				copyBranch(root, rootCopy, rootCopy, copyUUID, copies);
				copyLinks(rootCopy, copyUUID, copies);
			}
			monitor.worked(1);
			monitor.done();
			return new Map(copy);
		} finally {
			session.close();
		}
	}

	/**
	 * Copies the labels and, in order, the children of an object onto its copy, recursively.
	 */
	private static void copyBranch(IHibernateMapObject original, IHibernateMapObject copy, IHibernateRootMapObject root,
			boolean copyUUID, HashMap<IHibernateMapObject, IHibernateMapObject> copies) {
		copyLabels(original, copy, root, copyUUID);
		for (IHibernateMapObject child : original.getChildren()) {
			IHibernateMapObject childCopy = child.getCopy(copyUUID);
			childCopy.setRootMapObject(root);
			copy.addChild(childCopy);
			copies.put(child, childCopy);
			copyBranch(child, childCopy, root, copyUUID, copies);
		}
	}

	private static void copyLabels(IHibernateMapObject original, IHibernateMapObject copy, IHibernateRootMapObject root, boolean copyUUID) {
		for (IHibernateLabel label : original.getLabels()) {
			IHibernateLabel labelCopy = (IHibernateLabel) label.getCopy(copyUUID);
			labelCopy.setRootMapObject(root);
			copy.addLabel(labelCopy);
		}
	}

	/**
	 * Copies every link between copied shapes, with its ports and labels (the link's own copy
	 * holds its bend points and decorators), and attaches the copied ports to the copied shapes.
	 */
	private static void copyLinks(IHibernateRootMapObject root, boolean copyUUID, HashMap<IHibernateMapObject, IHibernateMapObject> copies) {
		HashMap<IHibernateLink, IHibernateLink> linkCopies = new HashMap<IHibernateLink, IHibernateLink>();
		for (IHibernateMapObject original : new ArrayList<IHibernateMapObject>(copies.keySet())) {
			if (!(original instanceof IHibernateShape)) {
				continue;
			}
			for (IHibernatePort port : ((IHibernateShape) original).getPorts()) {
				IHibernateLink link = port.getLink();
				if (link == null || linkCopies.containsKey(link)) {
					continue;
				}
				IHibernateLink linkCopy = (IHibernateLink) link.getCopy(copyUUID);
				linkCopy.setRootMapObject(root);
				linkCopies.put(link, linkCopy);
				linkCopy.setSrcPort(copyPort(link.getSrcPort(), copyUUID, copies));
				linkCopy.setTargetPort(copyPort(link.getTargetPort(), copyUUID, copies));
				copyLabels(link, linkCopy, root, copyUUID);
			}
		}
	}

	private static IHibernatePort copyPort(IHibernatePort port, boolean copyUUID, HashMap<IHibernateMapObject, IHibernateMapObject> copies) {
		IHibernatePort portCopy = (IHibernatePort) port.getCopy(copyUUID);
		IHibernateShape shapeCopy = (IHibernateShape) copies.get(port.getShape());
		if (shapeCopy != null) {
			shapeCopy.addPort(portCopy);
		}
		return portCopy;
	}
}
