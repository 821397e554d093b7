package org.quadaren.businessobjects;

import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IPort;
import org.quadaren.businessobjectsAPI.IWrappable;

/**
 * One end of a link. The shape a link ends on is the parent of the port: setting a shape as the
 * parent attaches the port, and so the link, to that shape.
 */
public class Port extends AbstractMapObject implements IPort {
	private Link link;

	/**
	 * @param toWrap holds the persistence port
	 */
	public Port(IWrappable toWrap) {
		super(toWrap, null);
	}

	/**
	 * Moves the port to a new parent. A shape parent gets the port among its ports; the old shape
	 * parent loses it.
	 */
	@Override
	public void setParent(IMapObject parent) {
		if (getParent() instanceof Shape) {
			((Shape) getParent()).removePort(this);
		}
		super.setParent(parent);
		if (parent instanceof Shape) {
			((Shape) parent).addPort(this);
		}
	}

	/**
	 * @return the link this port ends, or null before a link takes it
	 */
	Link getLink() {
		return this.link;
	}

	void setLink(Link link) {
		this.link = link;
	}
}
