package org.quadaren.contextadapter.defaultca.creators;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import org.quadaren.businessobjects.constants.ShapeType;
import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapter.publicapi.IPropertyDefinition;
import org.quadaren.contextadapter.publicapi.IPropertyDefinitionFilter;
import org.quadaren.contextadapter.publicapi.IShapeObjectType;
import org.quadaren.contextadapter.publicapi.IShapeParentingRules;

/**
 * The shape type of the default context, which has no syntax rules: a shape may hold any child,
 * has no properties, and is drawn as a white rectangle with a thin black solid outline. The type
 * code is the one stored with the shape being wrapped.
 */
public class DefaultShapeObjectType extends DefaultLineType implements IShapeObjectType {

	/**
	 * Parenting rules that accept every child type; the root type uses them too.
	 */
	static final IShapeParentingRules ANY_CHILD_RULES = new AnyChildRules();

	/**
	 * A property filter without any properties; the link type uses it too.
	 */
	static final IPropertyDefinitionFilter NO_PROPERTIES_FILTER = new EmptyPropertyFilter();

	private static final int DEFAULT_WIDTH = 60;
	private static final int DEFAULT_HEIGHT = 40;
	private static final int FILL_COLOUR_PART = 255;

	/**
	 * @param ctx the context the type belongs to; the default types are alike in every context,
	 *        so it is not kept
	 * @param typeCode the type code stored with the shapes of this type
	 */
	public DefaultShapeObjectType(IContext ctx, int typeCode) {
		super(typeCode);
	}

	/**
	 * @return rules that accept any child
	 */
	public IShapeParentingRules getParentingRules() {
		return ANY_CHILD_RULES;
	}

	/**
	 * @return true: the fill may be changed
	 */
	public boolean isFillEditable() {
		return true;
	}

	/**
	 * @return a filter without any properties
	 */
	public IPropertyDefinitionFilter getPropertiesFilter() {
		return NO_PROPERTIES_FILTER;
	}

	/**
	 * @return RECTANGLE
	 */
	public ShapeType getShapeType() {
		return ShapeType.RECTANGLE;
	}

	/**
	 * @return "" (no description)
	 */
	public String getDescription() {
		return "";
	}

	/**
	 * @return "" (no detailed description)
	 */
	public String getDetailedDescription() {
		return "";
	}

	/**
	 * @return "" (no name)
	 */
	public String getName() {
		return "";
	}

	/**
	 * @return "" (no URL)
	 */
	public String getURL() {
		return "";
	}

	/**
	 * @return the default width, 60
	 */
	public int getSizeWidth() {
		return DEFAULT_WIDTH;
	}

	/**
	 * @return the default height, 40
	 */
	public int getSizeHeight() {
		return DEFAULT_HEIGHT;
	}

	/**
	 * @return 255: the fill is white
	 */
	public int getFillColourRed() {
		return FILL_COLOUR_PART;
	}

	/**
	 * @return 255: the fill is white
	 */
	public int getFillColourGreen() {
		return FILL_COLOUR_PART;
	}

	/**
	 * @return 255: the fill is white
	 */
	public int getFillColourBlue() {
		return FILL_COLOUR_PART;
	}

	/**
	 * Accepts every child type, since the default context has no parenting rules.
	 */
	private static class AnyChildRules implements IShapeParentingRules {
		public boolean isValidChildByCode(IObjectType childType) {
			return true;
		}
	}

	/**
	 * Holds no property definitions. The sets are empty and cannot be changed.
	 */
	private static class EmptyPropertyFilter implements IPropertyDefinitionFilter {
		public Iterator<IPropertyDefinition> getAllPropertiesIterator() {
			return Collections.<IPropertyDefinition>emptyIterator();
		}

		public Set<IPropertyDefinition> getTextProperties() {
			return Collections.emptySet();
		}

		public Set<IPropertyDefinition> getNumberProperties() {
			return Collections.emptySet();
		}

		public Set<IPropertyDefinition> getFormattedTextProperties() {
			return Collections.emptySet();
		}
	}
}
