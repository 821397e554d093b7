package org.quadaren.contextadapter.defaultca.creators;

import org.quadaren.businessobjects.constants.ArrowheadStyle;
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
public class DefaultLinkObjectType extends DefaultLineType implements ILinkObjectType {

	/**
	 * Both ends share one definition, since they have the same defaults.
	 */
	private static final ILinkTerminusDefinition DEFAULT_END = new DefaultTerminus();

	private static final ILinkConnectionRules ANY_CONNECTION_RULES = new AnyConnectionRules();

	/**
	 * @param ctx the context the type belongs to; the default types are alike in every context,
	 *        so it is not kept
	 * @param typeCode the type code stored with the links of this type
	 */
	public DefaultLinkObjectType(IContext ctx, int typeCode) {
		super(typeCode);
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
	 * @return a filter without any properties
	 */
	public IPropertyDefinitionFilter getPropertyDefinitionFilter() {
		return DefaultShapeObjectType.NO_PROPERTIES_FILTER;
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
