package org.quadaren.contextadapter.publicapi;

import java.util.Iterator;
import java.util.Set;

/**
 * The property definitions of an object type, all together and by kind.
 */
public interface IPropertyDefinitionFilter {

	/**
	 * @return an iterator over every definition
	 */
	Iterator<IPropertyDefinition> getAllPropertiesIterator();

	/**
	 * @return the text property definitions
	 */
	Set<IPropertyDefinition> getTextProperties();

	/**
	 * @return the number property definitions
	 */
	Set<IPropertyDefinition> getNumberProperties();

	/**
	 * @return the formatted text property definitions
	 */
	Set<IPropertyDefinition> getFormattedTextProperties();
}
