/*
 * Builds shape map objects for one shape object type, either new with the type's default
 * attributes or by wrapping a persisted shape or label. The constructor reads the type once and
 * records three things: the names of visualisable properties, the names of editable properties and
 * the set of editable graphical attributes. These are filled only during construction and are
 * attached to every shape this creator makes or wraps. Two inner services expose that state to
 * shapes: one answers which graphical attributes may be edited, the other checks children against
 * the type's parenting rules, and both refuse to be reconfigured. Labels are handed to a
 * LabelCreator built for the same type.
 */
package org.quadaren.contextadapter.creators;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.Shape;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjects.constants.PortPlacement;
import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.businessobjectsAPI.FillProperty;
import org.quadaren.businessobjectsAPI.IChildValidationService;
import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IGraphicalAttributeEditabilityService;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.businessobjectsAPI.LineProperty;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapter.publicapi.IPropertyDefinition;
import org.quadaren.contextadapter.publicapi.IShapeObjectType;
import org.quadaren.contextadapter.publicapi.IShapeParentingRules;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernateShape;
import org.quadaren.properties.ContextProperty;

public class ShapeCreator implements IMapObjectCreator{
	/**
	 * These three defaults are applied only by createNewMapObject; wrapHibernateShape does not set
	 * icon, padding or port placement.
	 */
	private static final PortPlacement DEFAULT_PORT_PLACEMENT = PortPlacement.FIXED;

	private static final int DEFAULT_PADDING = 0;

	private static final String DEFAULT_ICON = "box.gif";
	
	private final IShapeObjectType objectType;
	
	private final LabelCreator labelCreator;
	
	private final IChildValidationService childValidationService;
	
	/**
	 * Property names in the order the type's property iterator yields them, filled once by
	 * buildPropertyRules and passed to each shape this creator builds or wraps.
	 */
	private final List<String> visualisablePropertiesList = new ArrayList<String>();
	
	/**
	 * Filled independently of the visualisable list, so one name can appear in both lists, in one
	 * or in neither.
	 */
	private final List<String> editablePropertiesList = new ArrayList<String>();
	
	/**
	 * Filled by setAttributeEditablility in the constructor and read by every
	 * EditableAttributesService instance, so all shapes from this creator get the same answer.
	 */
	private final EnumSet<EditableGraphicalAttribute> editableAttributes = EnumSet.noneOf(EditableGraphicalAttribute.class);

	/**
	 * Non-static so that it reads the enclosing creator's attribute set; the two setters throw
	 * because editability is fixed by the object type.
	 */
	private class EditableAttributesService implements IGraphicalAttributeEditabilityService{
		public Set<EditableGraphicalAttribute> getEditableAttributes() {
			// Returns a copy so callers cannot change the shared set; the EnumSet overload of
			// copyOf is chosen, so an empty set copies without error.
			return EnumSet.copyOf(editableAttributes);
		}
		
		public boolean isEditableShapeAttribute(
				EditableGraphicalAttribute attribute) {
			return editableAttributes.contains(attribute);
		}

		@Override
		public boolean isSet() {
			return true;
		}

		@Override
		public void setEditableAttributes(
				EnumSet<EditableGraphicalAttribute> editableAttributes) {
			throw new UnsupportedOperationException("This method should not be used");
		}

		@Override
		public void setReadOnlyAttributes(
				EnumSet<EditableGraphicalAttribute> editableAttributes) {
			throw new UnsupportedOperationException("This method should not be used");
		}
	}
	
	/**
	 * Static because it needs only the parenting rules passed in, not the enclosing creator.
	 */
	private static class ShapeChildValidationService implements IChildValidationService{
		private final IShapeParentingRules rules;

		public ShapeChildValidationService(IShapeParentingRules rules) {
			this.rules = rules;
		}

		@Override
		public boolean isSet() {
			return true;
		}

		@Override
		public boolean isValidParent(IMapObject parent, IMapObject child) {
			// The parent argument is ignored: validity depends only on the child's object type, as
			// judged by the rules.
			return rules.isValidChildByCode(child.getObjectType());
		}

		/**
		 * All four configuration methods throw, since the allowed children come only from the
		 * rules given at construction.
		 */
		@Override
		public void makeAnyChildPossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

		@Override
		public void makeChildrenImpossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

		@Override
		public void setInValidChildren(Set<IObjectType> inValidChildren) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

		@Override
		public void setValidChildren(Set<IObjectType> validChildren) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

	}
	
	/**
	 * Constructs a new shape creator for the given shape type
	 * 
	 * @param type the type to create for
	 */
	public ShapeCreator(final IShapeObjectType type) {
		super();
		// Checked before anything dereferences the type, because the label creator, validator and
		// both rule builders all read it.
		if(type == null){
			throw new IllegalArgumentException("type cannot be null");
		}
		this.objectType = type;
		this.labelCreator = new LabelCreator(this.objectType);
		this.childValidationService = new ShapeChildValidationService(this.objectType.getParentingRules());
		// Both builders read objectType, so they must run after it is assigned.
		this.buildPropertyRules();
		this.setAttributeEditablility();
	}

	private void setAttributeEditablility() {
		// A single fill flag unlocks two attributes; for example, fill and line width editable
		// gives FILL_COLOUR, FILL_TRANSPARENCY and LINE_WIDTH.
		if(this.objectType.isFillEditable()){
			this.editableAttributes.add(EditableGraphicalAttribute.FILL_COLOUR);
			this.editableAttributes.add(EditableGraphicalAttribute.FILL_TRANSPARENCY);
		}
		if(this.objectType.isLineColourEditable()){
			this.editableAttributes.add(EditableGraphicalAttribute.LINE_COLOUR);
		}
		if(this.objectType.isLineWidthEditable()){
			this.editableAttributes.add(EditableGraphicalAttribute.LINE_WIDTH);
		}
		if(this.objectType.isLineStyleEditable()){
			this.editableAttributes.add(EditableGraphicalAttribute.LINE_STYLE);
		}
	}

	private void buildPropertyRules(){		
		// Walks every property definition of the type, not only one category.
		Iterator<IPropertyDefinition> iter =  this.objectType.getPropertiesFilter().getAllPropertiesIterator();
		while(iter.hasNext()){
			IPropertyDefinition prop = iter.next();
			if(prop.isVisualisable()){
				this.visualisablePropertiesList.add(prop.getName());
			}
			if(prop.isEditable()){
				this.editablePropertiesList.add(prop.getName());
			}
		}
	}
		
	private void addSyntacticRules(Shape newShape) {
		newShape.setChildValidationService(childValidationService);
	}
	
	private void setPropertyControls(Shape newShape){
		// Each shape gets its own service object, but all of them read this creator's one
		// attribute set.
		newShape.setEditableAttributeService(new EditableAttributesService());
		newShape.setVisualizableProperties(this.visualisablePropertiesList);
		newShape.setEditableProperties(this.editablePropertiesList);
	}

	/**
	 * Copies the type's defaults onto a freshly made shape; wrapped shapes do not pass through
	 * here.
	 */
	private void addDefaultAttributesToShape(Shape newShape) {
		newShape.setObjectType(this.objectType);
		newShape.setShapeType(this.objectType.getShapeType());
		newShape.setDescription(this.objectType.getDescription());
		newShape.setDetailedDescription(this.objectType.getDetailedDescription());
		newShape.setName(this.objectType.getName());
		// A MalformedURLException from setURL is rethrown unchecked, so createNewMapObject need
		// not declare it.
		try {
			newShape.setURL(this.objectType.getURL());
		} catch (MalformedURLException e) {
			// Will never happen.
			throw new RuntimeException("This exception should not be thrown.", e);
		}
		newShape.setSize(new Size(this.objectType.getSizeWidth(), this.objectType.getSizeHeight()));
		// Line width, style and colour all come from the object type, with the colour assembled
		// from its three channel values.
		newShape.setLineProperty(new LineProperty(this.objectType.getLineWidth(), this.objectType.getLineStyle(), new LocalRGB(this.objectType.getLineColourRed(), this.objectType.getLineColourGreen(), this.objectType.getLineColourBlue())));
		// Fill colour comes from the type, but transparency is always NORMAL whatever the type
		// says.
		newShape.setFillProperty(new FillProperty(new LocalRGB(this.objectType.getFillColourRed(), this.objectType.getFillColourGreen(), this.objectType.getFillColourBlue()), Transparency.NORMAL));
		// Text, number and formatted text properties are each converted the same way and added as
		// separate groups.
		List<IContextProperty> props = createContextPropertyList(this.objectType.getPropertiesFilter().getTextProperties());
		newShape.addTextProperties(props);
		props = createContextPropertyList(this.objectType.getPropertiesFilter().getNumberProperties());
		newShape.addNumberProperties(props);
		props = createContextPropertyList(this.objectType.getPropertiesFilter().getFormattedTextProperties());
		newShape.addFormattedTextProperties(props);
		newShape.setIcon(DEFAULT_ICON);
		newShape.setPadding(DEFAULT_PADDING);
		newShape.setPortPlacement(DEFAULT_PORT_PLACEMENT);
	}
	
	/**
	 * Makes one ContextProperty per definition from its name and value; an empty set gives an
	 * empty list, and order follows the set's iteration.
	 */
	private static List<IContextProperty> createContextPropertyList(Set<IPropertyDefinition> propDefnList){
		List<IContextProperty> props = new ArrayList<IContextProperty>();
		for(IPropertyDefinition defaultProp: propDefnList){
			props.add(new ContextProperty(defaultProp.getName(), defaultProp.getValue()));
		}
		return props;
	}

	/**
	 * Applies defaults first, then the child validator and the property controls, and returns the
	 * shape as an IShape.
	 */
	public IShape createNewMapObject() {
		Shape newShape = new Shape(this);
		this.addDefaultAttributesToShape(newShape);
		this.addSyntacticRules(newShape);
		this.setPropertyControls(newShape);
		return newShape;
	}
	
	public IMapObject createWrappedMapObject(IWrappable unwrapped){
		// Throws ClassCastException if the wrapped object is not a persisted map object.
		IHibernateMapObject hibObject = (IHibernateMapObject)unwrapped.getWrappable();
		IMapObject retVal = null;
		if(hibObject instanceof IHibernateLabel){
			// The label path puts the raw label into a new Wrappable for the label creator; the
			// shape path passes the original wrapper on.
			retVal = this.wrapHibernateLabel((IHibernateLabel)unwrapped.getWrappable());
		}else if(hibObject instanceof IHibernateShape){
			retVal = this.wrapHibernateShape(unwrapped);
		}else{
			// Any other persisted kind, such as a link, is rejected here.
			throw new IllegalArgumentException("wrappable must be an instance of IHibernateShape or IHibernateLabel.");
		}
		return retVal;
	}

	public ILabel createNewLabel(){
		return labelCreator.createLabel();
	}
	
	private IMapObject wrapHibernateLabel(IHibernateLabel label){
		return this.labelCreator.wrapLabel(new Wrappable(label));
	}
	
	private IMapObject wrapHibernateShape(IWrappable unwrapped){
		// No defaults are applied; the shape gets the validator and property controls, and its
		// object type is set last.
		Shape newShape = new Shape(unwrapped, this);
		this.addSyntacticRules(newShape);
		this.setPropertyControls(newShape);
		newShape.setObjectType(this.getType());
		return newShape;
	}
	
	public IObjectType getType() {
		return this.objectType;
	}

}
