package org.quadaren.businessobjects;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjectsAPI.IChildValidationService;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IGraphicalAttributeEditabilityService;
import org.quadaren.businessobjectsAPI.IMapObject;

/**
 * Holds the rules a context adapter gives a map object: which children it accepts, which graphical
 * attributes may be edited, and which of its properties may be shown or edited.
 */
class ContextConfigurationSupport {
	private final AbstractMapObject host;

	private IChildValidationService childValidationService;

	private IGraphicalAttributeEditabilityService editableAttributeService;

	private List<String> visualizableProperties = new ArrayList<String>();

	private List<String> editableProperties = new ArrayList<String>();

	ContextConfigurationSupport(AbstractMapObject host) {
		this.host = host;
	}

	/**
	 * An object with no validation service accepts no children.
	 */
	boolean isValidParent(IMapObject child) {
		return this.childValidationService != null && this.childValidationService.isValidParent(this.host, child);
	}

	void setChildValidationService(IChildValidationService service) {
		this.childValidationService = service;
	}

	IChildValidationService getChildValidationService() {
		return this.childValidationService;
	}

	/**
	 * A property can be shown when the context lists it as visualisable.
	 */
	boolean propertyCanBeDisplayed(String name) {
		return this.visualizableProperties.contains(name);
	}

	List<IContextProperty> getVisualizableProperties() {
		return this.propertiesNamed(this.visualizableProperties);
	}

	void setVisualizableProperties(List<String> names) {
		this.visualizableProperties = names;
	}

	List<IContextProperty> getEditableProperties() {
		return this.propertiesNamed(this.editableProperties);
	}

	void setEditableProperties(List<String> names) {
		this.editableProperties = names;
	}

	/**
	 * An object with no editability service has no editable attribute.
	 */
	boolean isEditableAttribute(EditableGraphicalAttribute attribute) {
		return this.editableAttributeService != null && this.editableAttributeService.isEditableShapeAttribute(attribute);
	}

	Set<EditableGraphicalAttribute> getEditableAttributes() {
		if (this.editableAttributeService == null) {
			return EnumSet.noneOf(EditableGraphicalAttribute.class);
		}
		return this.editableAttributeService.getEditableAttributes();
	}

	void setEditableAttributeService(IGraphicalAttributeEditabilityService service) {
		this.editableAttributeService = service;
	}

	/**
	 * The host's current properties with the given names, in the order of the names; names the
	 * host does not have are left out.
	 */
	private List<IContextProperty> propertiesNamed(List<String> names) {
		List<IContextProperty> rc = new ArrayList<IContextProperty>();
		for (String name : names) {
			IContextProperty property = this.host.getImmutableProperties().get(name);
			if (property != null) {
				rc.add(property);
			}
		}
		return rc;
	}
}
