package org.quadaren.businessobjectsAPI;

/**
 * One end of a link, attached to a shape.
 */
public interface IPort extends IMapObject {
}
