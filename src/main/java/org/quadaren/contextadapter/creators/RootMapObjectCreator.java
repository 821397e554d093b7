/*
 * Builds root map objects for one root object type, either around a new HibernateRootMapObject or
 * around an existing persisted one. The constructor fixes the child validation service, built from
 * the type's shape parenting rules, and the editable attribute set, which holds only FILL_COLOUR.
 * Both creation paths attach these two along with the property lists. Only new objects get the
 * default icon, and the two validation-service setters reject every call.
 */
package org.quadaren.contextadapter.creators;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.RootMapObject;
import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjectsAPI.IChildValidationService;
import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IGraphicalAttributeEditabilityService;
import org.quadaren.businessobjectsAPI.ILinkValidationService;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapter.publicapi.IObjectTypeParentingRules;
import org.quadaren.contextadapter.publicapi.IRootMapObjectType;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.hibernate.pojos.HibernateRootMapObject;

public class RootMapObjectCreator implements IMapObjectCreator {
	private static final String DEFAULT_ICON = "box.gif";
	private final IRootMapObjectType objectType;
	private final IChildValidationService childValidationService;
	private final List<String> visualisablePropertiesList = new ArrayList<String>();
	private final List<String> editablePropertiesList = new ArrayList<String>();
	/**
	 * Only FILL_COLOUR is added, in the constructor; every EditableAttributesService this creator
	 * hands out reads this set.
	 */
	private final EnumSet<EditableGraphicalAttribute> editableAttributes = EnumSet.noneOf(EditableGraphicalAttribute.class);
    
	public RootMapObjectCreator(IRootMapObjectType type){
		super();
		this.objectType = type;
		// One validation service is built here and attached to every root object this creator
		// creates or wraps.
		childValidationService = new RMOChildValidationService(objectType.getShapeParentingRules());
		editableAttributes.add(EditableGraphicalAttribute.FILL_COLOUR);
        buildPropertyRules();
	}

	private void buildPropertyRules(){
		
	}

	private void addSyntacticRules(RootMapObject newRootMapObject){
		newRootMapObject.setChildValidationService(childValidationService);
	}
	
	private void setPropertyControls(RootMapObject newRootMapObject){
		newRootMapObject.setEditableAttributeService(new EditableAttributesService());
		newRootMapObject.setVisualizableProperties(visualisablePropertiesList);
		newRootMapObject.setEditableProperties(editablePropertiesList);
	}
	
	private void addDefaultAttributesToRootMapObject(RootMapObject newRootMapObject) {
        newRootMapObject.setIcon(DEFAULT_ICON);
    }
	

	public IMapObject createNewMapObject() {
		// A new HibernateRootMapObject backs each new root object, and only this path sets the
		// default icon.
		RootMapObject newRootMapObject = new RootMapObject(new HibernateRootMapObject());
		newRootMapObject.setObjectType(objectType);
		addDefaultAttributesToRootMapObject(newRootMapObject);
		addSyntacticRules(newRootMapObject);
	    setPropertyControls(newRootMapObject);
        return newRootMapObject;
	}

	public IRootMapObject createWrappedMapObject(IWrappable unwrapped) {
		// The wrappable must hold an IHibernateRootMapObject, or the cast throws
		// ClassCastException; unlike the new-object path, the icon is not set here.
		RootMapObject newRootMapObject = new RootMapObject((IHibernateRootMapObject)unwrapped.getWrappable());
		newRootMapObject.setObjectType(this.objectType);
		addSyntacticRules(newRootMapObject);
	    setPropertyControls(newRootMapObject);
        return newRootMapObject;
	}

    public IRootMapObjectType getType() {
        return objectType;
    }

	/**
	 * The child validation service is fixed in the constructor, so replacing it is refused with
	 * UnsupportedOperationException; the link validation setter below does the same.
	 */
	public void setChildValidationService(IChildValidationService service) {
		throw new UnsupportedOperationException("The child validation service cannot be set");
	}

	public void setLinkValidationService(ILinkValidationService service) {
		throw new UnsupportedOperationException("The link validation service cannot be set");
	}
	
	private static class RMOChildValidationService implements IChildValidationService{
		private final IObjectTypeParentingRules rules;
		
		public RMOChildValidationService(IObjectTypeParentingRules rules){
			this.rules = rules;
		}
		
		public boolean isSet() {
			return true;
		}

		
		/**
		 * Only the child's object type is checked against the parenting rules; the parent argument
		 * is never consulted, so any parent passes for a child whose type the rules accept.
		 */
		public boolean isValidParent(IMapObject parent, IMapObject child) {
			return rules.isValidChildByCode(child.getObjectType());
		}

		

		/**
		 * This method and the three setters below throw, because the valid children come only from
		 * the parenting rules given at construction.
		 */
		public void makeAnyChildPossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

		
		public void makeChildrenImpossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("This method should not be called!");
		}
		
		
		public void setInValidChildren(Set<IObjectType> inValidChildren) {
			throw new UnsupportedOperationException("This method should not be called!");
		}

		
		public void setValidChildren(Set<IObjectType> validChildren) {
			throw new UnsupportedOperationException("This method should not be called!");
		}
	}

	private class EditableAttributesService implements IGraphicalAttributeEditabilityService{

		/**
		 * Returns a new EnumSet made by copyOf, so callers get {FILL_COLOUR} without access to the
		 * creator's own set; both setters below throw.
		 */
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
