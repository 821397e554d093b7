package org.quadaren.businessobjects;

import java.util.HashMap;

import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IPersistenceObjectWrappingProvider;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateShape;

/**
 * Builds the business tree of a loaded map from its persistence tree: children in their order,
 * labels, the ports of each shape and the links between them. Each persistence object is wrapped
 * by the context adapter's provider and joined on the business side only, so nothing is written
 * back.
 */
public class HibernateToBusinessObjectCreator2 {
	private final IPersistenceObjectWrappingProvider provider;

	/**
	 * One business object per persistence port and link, since a link is reached from both of its
	 * shapes.
	 */
	private final HashMap<IHibernateMapObject, AbstractMapObject> wrapped = new HashMap<IHibernateMapObject, AbstractMapObject>();

	/**
	 * @param provider wraps each persistence object in a business object
	 */
	public HibernateToBusinessObjectCreator2(IPersistenceObjectWrappingProvider provider) {
		this.provider = provider;
	}

	/**
	 * Fills a new root with the business objects of its persistence tree.
	 * @param newRoot a root wrapping a loaded persistence root
	 */
	public void createExternalTreeFromInternalTree(IRootMapObject newRoot) {
		this.wrapped.clear();
		addBranch((AbstractMapObject) newRoot, newRoot);
	}

	private void addBranch(AbstractMapObject parent, IRootMapObject root) {
		IHibernateMapObject hibParent = parent.getPersistenceObject();
		if (hibParent instanceof IHibernateShape) {
			for (IHibernatePort hibPort : ((IHibernateShape) hibParent).getPorts()) {
				Port port = (Port) wrapOnce(hibPort, root);
				port.setParent(parent);
				if (hibPort.getLink() != null) {
					addLink(hibPort.getLink(), root);
				}
			}
		}
		for (IHibernateMapObject hibChild : hibParent.getChildren()) {
			AbstractMapObject child = wrap(hibChild, root);
			parent.doBusinessOnlyAdd(child);
			addBranch(child, root);
		}
		// Labels come after the children, so that a label on the root, which takes the type of
		// the shapes, is wrapped by the shape creator that the children registered.
		addLabels(parent, root);
	}

	private void addLink(IHibernateLink hibLink, IRootMapObject root) {
		if (this.wrapped.containsKey(hibLink)) {
			return;
		}
		Link link = (Link) wrapOnce(hibLink, root);
		link.setPorts(portOf(hibLink.getSrcPort(), root), portOf(hibLink.getTargetPort(), root));
		addLabels(link, root);
	}

	private Port portOf(IHibernatePort hibPort, IRootMapObject root) {
		return hibPort == null ? null : (Port) wrapOnce(hibPort, root);
	}

	private void addLabels(AbstractMapObject leader, IRootMapObject root) {
		for (IHibernateLabel hibLabel : leader.getPersistenceObject().getLabels()) {
			leader.doBusinessOnlyAddLabel((ILabel) wrap(hibLabel, root));
		}
	}

	private AbstractMapObject wrapOnce(IHibernateMapObject hibObject, IRootMapObject root) {
		AbstractMapObject rc = this.wrapped.get(hibObject);
		if (rc == null) {
			rc = wrap(hibObject, root);
			this.wrapped.put(hibObject, rc);
		}
		return rc;
	}

	private AbstractMapObject wrap(IHibernateMapObject hibObject, IRootMapObject root) {
		IMapObject rc = this.provider.wrap(new Wrappable(hibObject));
		((AbstractMapObject) rc).setBusinessRootMapObject(root);
		return (AbstractMapObject) rc;
	}
}
