package org.quadaren.businessobjectsAPI;

import java.util.EnumSet;
import java.util.Set;

import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;

/**
 * Says which graphical attributes of a map object a user may change.
 */
public interface IGraphicalAttributeEditabilityService {

	/**
	 * @return the attributes that may be changed
	 */
	Set<EditableGraphicalAttribute> getEditableAttributes();

	/**
	 * @param attribute the attribute to check
	 * @return true if the attribute may be changed
	 */
	boolean isEditableShapeAttribute(EditableGraphicalAttribute attribute);

	/**
	 * @return true once the service holds its rules
	 */
	boolean isSet();

	/**
	 * @param editableAttributes the attributes that may be changed
	 */
	void setEditableAttributes(EnumSet<EditableGraphicalAttribute> editableAttributes);

	/**
	 * @param readOnlyAttributes the attributes that may not be changed
	 */
	void setReadOnlyAttributes(EnumSet<EditableGraphicalAttribute> readOnlyAttributes);
}
