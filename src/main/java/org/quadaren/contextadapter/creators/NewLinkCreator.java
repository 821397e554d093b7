/*
 * Builds link map objects for one link object type, either new with the type's defaults or around
 * an existing persisted object. The constructor reads the type once to fill the property-name
 * lists and the editable graphical attributes, and to build the source and target terminus
 * creators, the label creator and the validation service. Later calls only read this state. A new
 * link gets its ports from the terminus creators, then default text and line settings, end
 * decorators, validation and property controls, in that order. Wrapping picks a port, link or
 * label path by the runtime type of the persisted object.
 */
package org.quadaren.contextadapter.creators;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.Link;
import org.quadaren.businessobjects.LinkDecorator;
import org.quadaren.businessobjects.Port;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjects.constants.ConnectionRouter;
import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjects.constants.PortType;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IGraphicalAttributeEditabilityService;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILinkValidationService;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.businessobjectsAPI.LineProperty;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.contextadapter.publicapi.ILinkConnectionRules;
import org.quadaren.contextadapter.publicapi.ILinkEndDecorator;
import org.quadaren.contextadapter.publicapi.ILinkObjectType;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapter.publicapi.IPropertyDefinition;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.properties.ContextProperty;

public class NewLinkCreator implements IMapObjectCreator {
    private static final String DEFAULT_ICON = "";
    private static final String DEFAULT_DESCRIPTION = "";
    private static final String DEFAULT_DETAILED_DESCRIPTION = "";
	private static final String DEFAULT_NAME = "";
	private static final String DEFAULT_URL = "";
    /**
     * Only createNewMapObject applies this router; the wrap path never calls setRouter.
     */
    private static final ConnectionRouter DEFAULT_ROUTER = ConnectionRouter.FAN;
    private final ILinkObjectType objectType;
    private final ILinkValidationService linkValidationService;
    private final LinkTerminusCreator linkSourceCreator;
    private final LinkTerminusCreator linkTargetCreator;
    private final LabelCreator labelCreator;
    /**
     * Names of property definitions flagged visualisable (this list) or editable (the next),
     * filled once by buildLinkPropertyRules; one name may appear in both lists.
     */
    private final List<String> visualisablePropertiesList = new ArrayList<String>();
    private final List<String> editablePropertiesList = new ArrayList<String>();
	/**
	 * Graphical attributes the type lets users change, filled once in the constructor and read by
	 * each EditableAttributesService, an inner class bound to this creator.
	 */
	private final EnumSet<EditableGraphicalAttribute> editableAttributes = EnumSet.noneOf(EditableGraphicalAttribute.class);

    public NewLinkCreator(ILinkObjectType objectType) {
        super();
        // Checked first because every following line dereferences objectType, so a null would
        // otherwise fail with a NullPointerException partway through construction.
        if(objectType == null){
            throw new IllegalArgumentException("object Type cannot be null");
        }
        this.objectType = objectType;
        this.linkSourceCreator = new LinkTerminusCreator(objectType.getLinkSource(), PortType.SRC);
        this.linkTargetCreator = new LinkTerminusCreator(objectType.getLinkTarget(), PortType.TARGET);
        this.labelCreator = new LabelCreator(this.objectType);
        this.linkValidationService = new LinkValidationService(objectType.getLinkConnectionRules());
        // Both rule builders run only here, so later changes to the type's flags or property
        // definitions do not reach links created afterwards.
        buildLinkPropertyRules();
        setAttributeEditablility();
    }

    /**
     * Maps each editability flag of the type, its two link ends and their decorators onto one
     * EditableGraphicalAttribute; for example, a type with only line colour and target offset
     * editable yields {LINE_COLOUR, CONNECTION_TARGET_GAP}. Both link ends and both decorators
     * must be non-null, as each is dereferenced.
     */
    private void setAttributeEditablility(){
    	if(objectType.isLineColourEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.LINE_COLOUR);
    	}
    	if(objectType.isLineStyleEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.LINE_STYLE);
    	}
    	if(objectType.isLineWidthEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.LINE_WIDTH);
    	}
    	if(objectType.getLinkSource().isOffsetEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_SRC_GAP);
    	}
    	if(objectType.getLinkTarget().isOffsetEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_TARGET_GAP);
    	}
    	if(objectType.getLinkSource().getLinkEndDecorator().isDecoratorSizeEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_SRC_DECORATOR_SIZE);
    	}
    	if(objectType.getLinkSource().getLinkEndDecorator().isDecoratorTypeEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_SRC_DECORATOR_TYPE);
    	}
    	if(objectType.getLinkTarget().getLinkEndDecorator().isDecoratorSizeEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_TARGET_DECORATOR_SIZE);
    	}
    	if(objectType.getLinkTarget().getLinkEndDecorator().isDecoratorTypeEditable()){
    		editableAttributes.add(EditableGraphicalAttribute.CONNECTION_TARGET_DECORATOR_TYPE);
    	}
    }
    

	/**
	 * Walks every property definition once; one flagged both visualisable and editable goes into
	 * both lists, and one flagged neither goes into none.
	 */
	private void buildLinkPropertyRules() {
        Iterator<IPropertyDefinition> iter = objectType.getPropertyDefinitionFilter().getAllPropertiesIterator();
        while(iter.hasNext()){
            IPropertyDefinition prop = iter.next();
            if(prop.isVisualisable()){
                visualisablePropertiesList.add(prop.getName());
            }
            if(prop.isEditable()){
                editablePropertiesList.add(prop.getName());
            }
        }
    }

    /**
     * Gives each link a new EditableAttributesService, which reads this creator's
     * editableAttributes, plus the two name lists built in the constructor.
     */
    private void setLinkPropertyControls(Link newLink) {
        newLink.setEditableAttributeService(new EditableAttributesService());
        newLink.setVisualizableProperties(visualisablePropertiesList);
        newLink.setEditableProperties(editablePropertiesList);
    }
    
    private void addDefaultAttributesToLink(Link newLink){
    	newLink.setDescription(NewLinkCreator.DEFAULT_DESCRIPTION);
        newLink.setDetailedDescription(NewLinkCreator.DEFAULT_DETAILED_DESCRIPTION);
        newLink.setName(NewLinkCreator.DEFAULT_NAME);
        newLink.setRouter(DEFAULT_ROUTER);
        newLink.setObjectType(this.objectType);
        try {
			newLink.setURL(DEFAULT_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        // Width, style and RGB colour all come from the object type; the same colour components
        // are used again for both end decorators.
        newLink.setLineProperty(new LineProperty(objectType.getLineWidth(), objectType.getLineStyle(),
				new LocalRGB(objectType.getLineColourRed(), objectType.getLineColourGreen(), objectType.getLineColourBlue())));
        // Each property category gets its own list of context properties, each carrying its
        // definition's default value.
        List<IContextProperty> props = createContextPropertyList(objectType.getPropertyDefinitionFilter().getTextProperties());
        newLink.addTextProperties(props);
        props = createContextPropertyList(objectType.getPropertyDefinitionFilter().getNumberProperties());
        newLink.addNumberProperties(props);
        props = createContextPropertyList(objectType.getPropertyDefinitionFilter().getFormattedTextProperties());
        newLink.addFormattedTextProperties(props);
        newLink.setIcon(NewLinkCreator.DEFAULT_ICON);
    }
    
    /**
     * Creates one ContextProperty per definition, taking its name and value, in the set's
     * iteration order; an empty set gives an empty list.
     */
    private static List<IContextProperty> createContextPropertyList(Set<IPropertyDefinition> propDefnList) {
        List<IContextProperty> props = new ArrayList<IContextProperty>();
        for (IPropertyDefinition defaultProp : propDefnList) {
            props.add(new ContextProperty(defaultProp.getName(), defaultProp.getValue()));
        }
        return props;
    }
    
    /**
     * Both ends are built the same way: decorator type and width/height from that end's decorator
     * definition, colour from the type's line colour, and the end's offset. So at creation each
     * decorator matches the line colour.
     */
    private void addDefaultLinkEndPropertiesToLink(Link newLink){
        ILinkEndDecorator srcLinkEndDec = objectType.getLinkSource().getLinkEndDecorator();
        newLink.setSourceDecorator(new LinkDecorator(srcLinkEndDec.getDecoratorType(), 
        		new Size(srcLinkEndDec.getDecoratorWidth(), srcLinkEndDec.getDecoratorHeight()),
        			new LocalRGB(objectType.getLineColourRed(), objectType.getLineColourGreen(), objectType.getLineColourBlue())));
        newLink.setSourceDecoratorOffset(objectType.getLinkSource().getOffset());

        ILinkEndDecorator tgtLinkEndDec = objectType.getLinkTarget().getLinkEndDecorator();
        newLink.setTargetDecorator(new LinkDecorator(tgtLinkEndDec.getDecoratorType(), 
        		new Size(tgtLinkEndDec.getDecoratorWidth(), tgtLinkEndDec.getDecoratorHeight()),
			new LocalRGB(objectType.getLineColourRed(), objectType.getLineColourGreen(), objectType.getLineColourBlue())));
        newLink.setTargetDecoratorOffset(objectType.getLinkTarget().getOffset());
    }
    
    private void addSyntacticRules(Link newLink){
        newLink.setValidationService(linkValidationService);
    }
    
	/**
	 * Ports are fetched before the Link is built because its constructor takes them; the remaining
	 * steps then add defaults, decorators, validation and property controls.
	 */
	public IMapObject createNewMapObject(){
        Port src = this.linkSourceCreator.getPort();
        Port tgt = this.linkTargetCreator.getPort();
        Link newLink = new Link(this, src, tgt);
        addDefaultAttributesToLink(newLink);
        addDefaultLinkEndPropertiesToLink(newLink);
        addSyntacticRules(newLink);
        setLinkPropertyControls(newLink);
        return newLink;
    }

	/**
	 * The wrapped object must be an IHibernateMapObject, or the cast throws ClassCastException.
	 * Port is tested before link and label, so an object implementing several of these interfaces
	 * takes the first matching branch. A null wrappable fails every instanceof test and reaches
	 * the IllegalArgumentException.
	 */
	public IMapObject createWrappedMapObject(IWrappable unwrapped){
		IHibernateMapObject hibObject = (IHibernateMapObject)unwrapped.getWrappable();
		IMapObject retVal = null;
		if(hibObject instanceof IHibernatePort){
			retVal = wrapHibernatePort((IHibernatePort)unwrapped.getWrappable());
		}else if(hibObject instanceof IHibernateLink){
			retVal = wrapHibernateLink(unwrapped);
		}else if(hibObject instanceof IHibernateLabel){
			retVal = wrapHibernateLabel((IHibernateLabel)hibObject);
		}else{
			throw new IllegalArgumentException("wrappable must be an instance of IHibernateLink or IHibernatePort or IHibernateLabel.");
		}
		return retVal;    	
	}
	
	/**
	 * Attaches only object type, validation and property controls; unlike createNewMapObject, it
	 * applies no default attributes, line property or decorators.
	 */
	private IMapObject wrapHibernateLink(IWrappable link){
		Link newLink = new Link(link, this);
		newLink.setObjectType(objectType);
        addSyntacticRules(newLink);
        setLinkPropertyControls(newLink);
        return newLink;
	}

	private IMapObject wrapHibernateLabel(IHibernateLabel label){
		return this.labelCreator.wrapLabel(new Wrappable(label));
	}
	
	private IMapObject wrapHibernatePort(IHibernatePort port){
		// Starts with the target creator; getType must not return null, since equals is called on
		// its result.
		LinkTerminusCreator portCreator = this.linkTargetCreator;
		// port type "1" marks a source port, anything else is a target port
		if(port.getType().equals("1")){
			portCreator = this.linkSourceCreator;
		}
		return portCreator.wrapPort(new Wrappable(port));
	}
	
	public ILabel createNewLabel() {
		return this.labelCreator.createLabel();
	}
	
	public IObjectType getType() {
		return objectType;
	}
	
	/**
	 * Answers connection questions by passing each shape's object type to the type's connection
	 * rules; isSet returns true unconditionally.
	 */
	public static class LinkValidationService implements ILinkValidationService {
		private final ILinkConnectionRules linkConnectionRules;
		
		public LinkValidationService(ILinkConnectionRules linkConnectionRules){
			this.linkConnectionRules = linkConnectionRules;
		}
		
		public boolean isSet() {
			return true;
		}

		public boolean isValidSource(IShape srcRef) {
			return linkConnectionRules.isValidSource(srcRef.getObjectType());
		}

		public boolean isValidTarget(IShape srcRef, IShape targetRef) {
			return linkConnectionRules.isValidTarget(srcRef.getObjectType(), targetRef.getObjectType());
		}
	}
	
	/**
	 * Read-only view over the enclosing creator's editableAttributes. getEditableAttributes
	 * returns a copy made by EnumSet.copyOf, which works even when the set is empty, so callers
	 * cannot change the creator's set through it. Both setters throw.
	 */
	private class EditableAttributesService implements IGraphicalAttributeEditabilityService{

		public Set<EditableGraphicalAttribute> getEditableAttributes() {
			return EnumSet.copyOf(editableAttributes);
		}

		public boolean isEditableShapeAttribute(EditableGraphicalAttribute attribute) {
			return editableAttributes.contains(attribute);
		}

		public boolean isSet() {
			return true;
		}

		public void setEditableAttributes(EnumSet<EditableGraphicalAttribute> editableAttributes) {
			throw new UnsupportedOperationException("This method should not be used");
		}

		public void setReadOnlyAttributes(EnumSet<EditableGraphicalAttribute> editableAttributes) {
			throw new UnsupportedOperationException("This method should not be used");
		}

	}
}
