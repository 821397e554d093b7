package org.quadaren.businessobjectsAPI;

import java.util.List;

import org.quadaren.businessobjects.constants.ConnectionRouter;

/**
 * A link between two shapes, joined to them through its source and target ports.
 */
public interface ILink extends IMapObject {

	/**
	 * @return the source port
	 */
	IPort getSrcPort();

	/**
	 * @return the target port
	 */
	IPort getTargetPort();

	/**
	 * @return the shape the link starts at, or null
	 */
	IShape getSource();

	/**
	 * @return the shape the link ends at, or null
	 */
	IShape getTarget();

	/**
	 * @return the router that draws the link
	 */
	ConnectionRouter getRouter();

	/**
	 * @param router the router that draws the link
	 */
	void setRouter(ConnectionRouter router);

	/**
	 * @return the gap between the source shape and the link's start
	 */
	int getSourceDecoratorOffset();

	/**
	 * @param offset the gap between the source shape and the link's start
	 */
	void setSourceDecoratorOffset(int offset);

	/**
	 * @return the gap between the target shape and the link's end
	 */
	int getTargetDecoratorOffset();

	/**
	 * @param offset the gap between the target shape and the link's end
	 */
	void setTargetDecoratorOffset(int offset);

	/**
	 * @return the arrowhead at the source end
	 */
	ILinkDecorator getSourceDecorator();

	/**
	 * @param decorator the arrowhead at the source end
	 */
	void setSourceDecorator(ILinkDecorator decorator);

	/**
	 * @return the arrowhead at the target end
	 */
	ILinkDecorator getTargetDecorator();

	/**
	 * @param decorator the arrowhead at the target end
	 */
	void setTargetDecorator(ILinkDecorator decorator);

	/**
	 * @return the bend points, in order from source to target
	 */
	List<IBendpoint> getBendpoints();

	/**
	 * Appends a bend point.
	 * 
	 * @param bendpoint the bend point to add
	 * @return true if it was added
	 */
	boolean addBendPoint(IBendpoint bendpoint);
}
