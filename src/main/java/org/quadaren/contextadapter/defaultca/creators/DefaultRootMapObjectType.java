package org.quadaren.contextadapter.defaultca.creators;

import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.IObjectTypeParentingRules;
import org.quadaren.contextadapter.publicapi.IRootMapObjectType;

/**
 * The root map object type of the default context, which has no syntax rules: any shape may be
 * placed on the map. The type code is the one stored with the root being wrapped.
 */
public class DefaultRootMapObjectType implements IRootMapObjectType {
	private final int typeCode;

	/**
	 * @param ctx the context the type belongs to; the default types are alike in every context,
	 *        so it is not kept
	 * @param typeCode the type code stored with the root
	 */
	public DefaultRootMapObjectType(IContext ctx, int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return the type code given to the constructor
	 */
	public int getTypeCode() {
		return this.typeCode;
	}

	/**
	 * @return rules that accept any child
	 */
	public IObjectTypeParentingRules getShapeParentingRules() {
		return DefaultShapeObjectType.ANY_CHILD_RULES;
	}
}
