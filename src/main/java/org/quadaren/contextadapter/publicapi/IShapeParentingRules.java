package org.quadaren.contextadapter.publicapi;

/**
 * Says which object types may be children of a shape type.
 */
public interface IShapeParentingRules extends IObjectTypeParentingRules {
}
