package org.quadaren.businessobjectsAPI;

/**
 * The top object of a map's contents; every shape of the map lies below it.
 */
public interface IRootMapObject extends IMapObject {
}
