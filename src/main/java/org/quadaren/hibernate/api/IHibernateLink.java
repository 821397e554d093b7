/*
 * Declares a map object that holds a source port and a target port, a router string, and an
 * ordered List of bendpoints, plus a decorator and an integer decorator offset for each end.
 * Bendpoints can be reached by object or by index. The two remove methods differ only in case:
 * removeBendPoint takes the bendpoint object, while removeBendpoint takes an index.
 */
package org.quadaren.hibernate.api;

import java.util.List;
import java.util.Set;

public interface IHibernateLink extends IHibernateMapObject {
    String getRouter();
    void setRouter(String router);
    List<IHibernateBendpoint> getBendpoints();
	boolean addBendPoint(IHibernateBendpoint bendpoint);
	void addBendPoint(int i, IHibernateBendpoint bendpoint);
	boolean removeBendPoint(IHibernateBendpoint object);
    boolean removeBendpoint(int i);
	IHibernatePort getSrcPort();
	void setSrcPort(IHibernatePort src);
	IHibernatePort getTargetPort();
	void setTargetPort(IHibernatePort tgt);
    boolean removeDecorator(IHibernateLinkDecorator ld);
	IHibernateLinkDecorator getSrcDecorator();
	void setSrcDecorator(IHibernateLinkDecorator src);
	IHibernateLinkDecorator getTargetDecorator();
	void setTargetDecorator(IHibernateLinkDecorator tgt);
	Set<IHibernatePort> getPorts();
    IHibernateBendpoint setBendPoint(int i, IHibernateBendpoint bep);
	int getSrcDecoratorOffset();
	void setSrcDecoratorOffset(int srcArrowOffset);
	int getTargetDecoratorOffset();
	void setTargetDecoratorOffset(int tgtArrowOffset);
}
