package org.quadaren.contextadapter.defaultca.creators;

import org.quadaren.businessobjects.constants.ArrowheadStyle;
import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.contextadapter.publicapi.IContext;
import org.quadaren.contextadapter.publicapi.ILinkConnectionRules;
import org.quadaren.contextadapter.publicapi.ILinkEndDecorator;
import org.quadaren.contextadapter.publicapi.ILinkObjectType;
import org.quadaren.contextadapter.publicapi.ILinkTerminusDefinition;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapter.publicapi.IPropertyDefinitionFilter;

/**
 * The link type of the default context, which has no syntax rules: a link may join any two
 * shapes, has no properties, and is drawn as a thin black solid line. Both ends have no gap and
 * the first ArrowheadStyle, 8 by 8, and neither end may be changed. The type code is the one
 * stored with the link, port or label being wrapped.
 */
public class DefaultLinkObjectType implements ILinkObjectType {
	private static final int DEFAULT_LINE_WIDTH = 1;
	private static final int LINE_COLOUR_PART = 0;

	/**
	 * Both ends share one definition, since they have the same defaults.
	 */
	private static final ILinkTerminusDefinition DEFAULT_END = new DefaultTerminus();

	private static final ILinkConnectionRules ANY_CONNECTION_RULES = new AnyConnectionRules();

	private final int typeCode;

	/**
	 * @param ctx the context the type belongs to; the default types are alike in every context,
	 *        so it is not kept
	 * @param typeCode the type code stored with the links of this type
	 */
	public DefaultLinkObjectType(IContext ctx, int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return the type code given to the constructor
	 */
	public int getTypeCode() {
		return this.typeCode;
	}

	/**
	 * @return the defaults of the source end
	 */
	public ILinkTerminusDefinition getLinkSource() {
		return DEFAULT_END;
	}

	/**
	 * @return the defaults of the target end
	 */
	public ILinkTerminusDefinition getLinkTarget() {
		return DEFAULT_END;
	}

	/**
	 * @return rules that accept any source and target
	 */
	public ILinkConnectionRules getLinkConnectionRules() {
		return ANY_CONNECTION_RULES;
	}

	/**
	 * @return true: the line colour may be changed
	 */
	public boolean isLineColourEditable() {
		return true;
	}

	/**
	 * @return true: the line style may be changed
	 */
	public boolean isLineStyleEditable() {
		return true;
	}

	/**
	 * @return true: the line width may be changed
	 */
	public boolean isLineWidthEditable() {
		return true;
	}

	/**
	 * @return a filter without any properties
	 */
	public IPropertyDefinitionFilter getPropertyDefinitionFilter() {
		return DefaultShapeObjectType.NO_PROPERTIES_FILTER;
	}

	/**
	 * @return the default line width, 1
	 */
	public int getLineWidth() {
		return DEFAULT_LINE_WIDTH;
	}

	/**
	 * @return SOLID
	 */
	public LineStyle getLineStyle() {
		return LineStyle.SOLID;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourRed() {
		return LINE_COLOUR_PART;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourGreen() {
		return LINE_COLOUR_PART;
	}

	/**
	 * @return 0: the line is black
	 */
	public int getLineColourBlue() {
		return LINE_COLOUR_PART;
	}

	/**
	 * Accepts any source and any target, since the default context has no connection rules.
	 */
	private static class AnyConnectionRules implements ILinkConnectionRules {
		public boolean isValidSource(IObjectType source) {
			return true;
		}

		public boolean isValidTarget(IObjectType source, IObjectType target) {
			return true;
		}
	}

	/**
	 * A link end with no gap and a fixed arrowhead; neither may be changed.
	 */
	private static class DefaultTerminus implements ILinkTerminusDefinition, ILinkEndDecorator {
		private static final int DECORATOR_WIDTH = 8;
		private static final int DECORATOR_HEIGHT = 8;

		public boolean isOffsetEditable() {
			return false;
		}

		public ILinkEndDecorator getLinkEndDecorator() {
			return this;
		}

		public int getOffset() {
			return 0;
		}

		public boolean isDecoratorSizeEditable() {
			return false;
		}

		public boolean isDecoratorTypeEditable() {
			return false;
		}

		public ArrowheadStyle getDecoratorType() {
			return ArrowheadStyle.values()[0];
		}

		public int getDecoratorWidth() {
			return DECORATOR_WIDTH;
		}

		public int getDecoratorHeight() {
			return DECORATOR_HEIGHT;
		}
	}
}
