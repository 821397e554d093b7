package org.quadaren.businessobjects;

import java.util.ArrayList;
import java.util.List;

import org.quadaren.businessobjects.constants.ConnectionRouter;
import org.quadaren.businessobjects.constants.PropertyChangeEventNames;
import org.quadaren.businessobjectsAPI.IBendpoint;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.ILinkDecorator;
import org.quadaren.businessobjectsAPI.ILinkValidationService;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IPort;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.hibernate.api.IHibernateBendpoint;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateLinkDecorator;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.pojos.HibernateLink;

/**
 * A link between two shapes. It ends in a source and a target port; the shapes those ports are
 * attached to are the link's source and target.
 */
public class Link extends AbstractMapObject implements ILink {
	private Port srcPort;

	private Port targetPort;

	private ILinkValidationService validationService;

	/**
	 * Wraps a persistence link and joins it to its two ports.
	 * @param link the persistence link
	 * @param src the source port
	 * @param tgt the target port
	 */
	public Link(IHibernateLink link, IPort src, IPort tgt) {
		super(link);
		setPorts((Port) src, (Port) tgt);
	}

	/**
	 * Creates a new link with a new persistence link between two ports.
	 * @param creator the creator of links of this type
	 * @param src the source port
	 * @param tgt the target port
	 */
	public Link(IMapObjectCreator creator, Port src, Port tgt) {
		super(new Wrappable(new HibernateLink()), creator);
		setPorts(src, tgt);
	}

	/**
	 * Wraps a stored link; its ports are joined afterwards with setPorts.
	 * @param toWrap holds the persistence link
	 * @param creator the creator of links of this type
	 */
	public Link(IWrappable toWrap, IMapObjectCreator creator) {
		super(toWrap, creator);
	}

	private IHibernateLink getHibernateLink() {
		return (IHibernateLink) getPersistenceObject();
	}

	/**
	 * Joins the ports to this link on both the business and the persistence side.
	 */
	void setPorts(Port src, Port tgt) {
		this.srcPort = src;
		this.targetPort = tgt;
		if (src != null) {
			src.setLink(this);
			getHibernateLink().setSrcPort((IHibernatePort) src.getPersistenceObject());
		}
		if (tgt != null) {
			tgt.setLink(this);
			getHibernateLink().setTargetPort((IHibernatePort) tgt.getPersistenceObject());
		}
	}

	/**
	 * The ports take the link's type, so a context adapter wraps stored ports with the link's
	 * creator.
	 */
	@Override
	public void setObjectType(IObjectType type) {
		super.setObjectType(type);
		if (this.srcPort != null) {
			this.srcPort.getPersistenceObject().setObjectType(type.getTypeCode());
		}
		if (this.targetPort != null) {
			this.targetPort.getPersistenceObject().setObjectType(type.getTypeCode());
		}
	}

	/**
	 * @param service the rules for the shapes this link may join
	 */
	public void setValidationService(ILinkValidationService service) {
		this.validationService = service;
	}

	public IPort getSrcPort() {
		return this.srcPort;
	}

	public IPort getTargetPort() {
		return this.targetPort;
	}

	/**
	 * @return the shape the source port is attached to, or null
	 */
	public IShape getSource() {
		return shapeOf(this.srcPort);
	}

	/**
	 * @return the shape the target port is attached to, or null
	 */
	public IShape getTarget() {
		return shapeOf(this.targetPort);
	}

	private static IShape shapeOf(Port port) {
		if (port == null || !(port.getParent() instanceof IShape)) {
			return null;
		}
		return (IShape) port.getParent();
	}

	public ConnectionRouter getRouter() {
		String router = getHibernateLink().getRouter();
		return router == null ? null : ConnectionRouter.valueOf(router);
	}

	public void setRouter(ConnectionRouter router) {
		getHibernateLink().setRouter(router.name());
		firePropertyChangeEvents(PropertyChangeEventNames.LINK_ROUTER_EVENT, null, router);
	}

	public int getSourceDecoratorOffset() {
		return getHibernateLink().getSrcDecoratorOffset();
	}

	public void setSourceDecoratorOffset(int offset) {
		getHibernateLink().setSrcDecoratorOffset(offset);
		firePropertyChangeEvents(PropertyChangeEventNames.DECORATOR_EVENT, null, offset);
	}

	public int getTargetDecoratorOffset() {
		return getHibernateLink().getTargetDecoratorOffset();
	}

	public void setTargetDecoratorOffset(int offset) {
		getHibernateLink().setTargetDecoratorOffset(offset);
		firePropertyChangeEvents(PropertyChangeEventNames.DECORATOR_EVENT, null, offset);
	}

	public ILinkDecorator getSourceDecorator() {
		return wrap(getHibernateLink().getSrcDecorator());
	}

	public void setSourceDecorator(ILinkDecorator decorator) {
		getHibernateLink().setSrcDecorator(((LinkDecorator) decorator).getPersistenceDecorator());
		firePropertyChangeEvents(PropertyChangeEventNames.DECORATOR_EVENT, null, decorator);
	}

	public ILinkDecorator getTargetDecorator() {
		return wrap(getHibernateLink().getTargetDecorator());
	}

	public void setTargetDecorator(ILinkDecorator decorator) {
		getHibernateLink().setTargetDecorator(((LinkDecorator) decorator).getPersistenceDecorator());
		firePropertyChangeEvents(PropertyChangeEventNames.DECORATOR_EVENT, null, decorator);
	}

	private static ILinkDecorator wrap(IHibernateLinkDecorator decorator) {
		return decorator == null ? null : new LinkDecorator(decorator);
	}

	/**
	 * @return new wrappers of the bend points, in their order along the link
	 */
	public List<IBendpoint> getBendpoints() {
		List<IBendpoint> bendpoints = new ArrayList<IBendpoint>();
		for (IHibernateBendpoint bendpoint : getHibernateLink().getBendpoints()) {
			bendpoints.add(new BendPoint(bendpoint));
		}
		return bendpoints;
	}

	/**
	 * Appends a bend point to the link.
	 * @param bendpoint a BendPoint
	 * @return true if it was added
	 */
	public boolean addBendPoint(IBendpoint bendpoint) {
		boolean rc = getHibernateLink().addBendPoint(((BendPoint) bendpoint).getPersistenceBendpoint());
		firePropertyChangeEvents(PropertyChangeEventNames.BENDPOINT_EVENT, null, bendpoint);
		return rc;
	}
}
