package org.quadaren.hibernate.pojos;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.quadaren.hibernate.api.IHibernateBendpoint;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateLinkDecorator;
import org.quadaren.hibernate.api.IHibernatePort;

/**
 * A link between two ports. It keeps its router (a ConnectionRouter name), its bend points in
 * order, a decorator and a decorator offset at each end, and the ports it is attached to.
 */
public class HibernateLink extends HibernateAbstractMapObject implements IHibernateLink {
	private String router;
	private List<IHibernateBendpoint> bendpoints;
	private IHibernatePort srcPort;
	private IHibernatePort targetPort;
	private IHibernateLinkDecorator srcDecorator;
	private IHibernateLinkDecorator targetDecorator;
	private Set<IHibernatePort> ports;
	private int srcDecoratorOffset;
	private int targetDecoratorOffset;

	/**
	 * Creates a link with no ports, bend points or decorators, and a new UUID.
	 */
	public HibernateLink() {
		super();
		this.bendpoints = new ArrayList<IHibernateBendpoint>();
		this.ports = new HashSet<IHibernatePort>();
	}

	/**
	 * Creates a link that keeps the given UUID, for example one read back from an export.
	 */
	public HibernateLink(String linkUUID) {
		this();
		this.setObjectUUID(linkUUID);
	}

	/**
	 * Returns the router, the name of a ConnectionRouter constant.
	 */
	public String getRouter() {
		return router;
	}

	/**
	 * Sets the router, the name of a ConnectionRouter constant.
	 */
	public void setRouter(String router) {
		this.router = router;
	}

	/**
	 * Returns the bend points in order. The list is the stored one, not a copy.
	 */
	public List<IHibernateBendpoint> getBendpoints() {
		return bendpoints;
	}

	/**
	 * Appends a bend point.
	 */
	public boolean addBendPoint(IHibernateBendpoint bendpoint) {
		return this.bendpoints.add(bendpoint);
	}

	/**
	 * Inserts a bend point at the given index.
	 */
	public void addBendPoint(int i, IHibernateBendpoint bendpoint) {
		this.bendpoints.add(i, bendpoint);
	}

	/**
	 * Removes the given bend point.
	 * 
	 * @return true if it was one of this link's bend points
	 */
	public boolean removeBendPoint(IHibernateBendpoint object) {
		return this.bendpoints.remove(object);
	}

	/**
	 * Removes the bend point at the given index.
	 * 
	 * @return true if the index held a bend point
	 */
	public boolean removeBendpoint(int i) {
		if (i < 0 || i >= this.bendpoints.size()) {
			return false;
		}
		this.bendpoints.remove(i);
		return true;
	}

	/**
	 * Replaces the bend point at the given index.
	 * 
	 * @return the bend point that was there
	 */
	public IHibernateBendpoint setBendPoint(int i, IHibernateBendpoint bep) {
		return this.bendpoints.set(i, bep);
	}

	/**
	 * Returns the source port, or null.
	 */
	public IHibernatePort getSrcPort() {
		return srcPort;
	}

	/**
	 * Sets the source port, adds it to this link's ports and attaches this link to it. A port it
	 * replaces leaves the link's ports.
	 */
	public void setSrcPort(IHibernatePort src) {
		IHibernatePort old = this.srcPort;
		this.srcPort = src;
		this.detachPort(old);
		this.attachPort(src);
	}

	/**
	 * Returns the target port, or null.
	 */
	public IHibernatePort getTargetPort() {
		return targetPort;
	}

	/**
	 * Sets the target port, adds it to this link's ports and attaches this link to it. A port it
	 * replaces leaves the link's ports.
	 */
	public void setTargetPort(IHibernatePort tgt) {
		IHibernatePort old = this.targetPort;
		this.targetPort = tgt;
		this.detachPort(old);
		this.attachPort(tgt);
	}

	/**
	 * Takes a replaced end port out of this link's ports, unless it is still the other end, and
	 * clears its link if that was this link.
	 */
	private void detachPort(IHibernatePort port) {
		if (port == null || port == this.srcPort || port == this.targetPort) {
			return;
		}
		this.ports.remove(port);
		if (port.getLink() == this) {
			port.setLink(null);
		}
	}

	/**
	 * Adds a port to this link's ports and sets the port's link; null is ignored.
	 */
	private void attachPort(IHibernatePort port) {
		if (port != null) {
			this.ports.add(port);
			port.setLink(this);
		}
	}

	/**
	 * Returns the ports this link is attached to. The set is the stored one, not a copy.
	 */
	public Set<IHibernatePort> getPorts() {
		return ports;
	}

	/**
	 * Clears whichever end holds the given decorator.
	 * 
	 * @return true if the decorator was at either end
	 */
	public boolean removeDecorator(IHibernateLinkDecorator ld) {
		boolean removed = false;
		if (ld != null && ld == this.srcDecorator) {
			this.srcDecorator = null;
			removed = true;
		}
		if (ld != null && ld == this.targetDecorator) {
			this.targetDecorator = null;
			removed = true;
		}
		return removed;
	}

	/**
	 * Returns the decorator at the source end, or null.
	 */
	public IHibernateLinkDecorator getSrcDecorator() {
		return srcDecorator;
	}

	/**
	 * Sets the decorator at the source end.
	 */
	public void setSrcDecorator(IHibernateLinkDecorator src) {
		this.srcDecorator = src;
	}

	/**
	 * Returns the decorator at the target end, or null.
	 */
	public IHibernateLinkDecorator getTargetDecorator() {
		return targetDecorator;
	}

	/**
	 * Sets the decorator at the target end.
	 */
	public void setTargetDecorator(IHibernateLinkDecorator tgt) {
		this.targetDecorator = tgt;
	}

	/**
	 * Returns the offset of the source decorator.
	 */
	public int getSrcDecoratorOffset() {
		return srcDecoratorOffset;
	}

	/**
	 * Sets the offset of the source decorator.
	 */
	public void setSrcDecoratorOffset(int srcArrowOffset) {
		this.srcDecoratorOffset = srcArrowOffset;
	}

	/**
	 * Returns the offset of the target decorator.
	 */
	public int getTargetDecoratorOffset() {
		return targetDecoratorOffset;
	}

	/**
	 * Sets the offset of the target decorator.
	 */
	public void setTargetDecoratorOffset(int tgtArrowOffset) {
		this.targetDecoratorOffset = tgtArrowOffset;
	}

	/**
	 * Returns a copy of this link with the common fields, the properties, the router, copies of
	 * the decorators and bend points, the decorator offsets, and a new UUID. Ports are not
	 * copied; the caller connects the copy.
	 */
	@Override
	public HibernateLink getCopy() {
		return this.getCopy(false);
	}

	/**
	 * As getCopy(), keeping this link's UUID when copyUUID is true.
	 */
	@Override
	public HibernateLink getCopy(boolean copyUUID) {
		HibernateLink copy = new HibernateLink();
		copy.router = this.router;
		copy.srcDecorator = this.srcDecorator == null ? null : this.srcDecorator.getCopy();
		copy.targetDecorator = this.targetDecorator == null ? null : this.targetDecorator.getCopy();
		copy.srcDecoratorOffset = this.srcDecoratorOffset;
		copy.targetDecoratorOffset = this.targetDecoratorOffset;
		for (IHibernateBendpoint bendpoint : this.bendpoints) {
			copy.bendpoints.add(bendpoint.getCopy());
		}
		MapObjectCopySupport.copyCommonFields(this, copy, copyUUID);
		return copy;
	}
}
