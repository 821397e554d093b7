package org.quadaren.businessobjectsAPI;

import java.util.List;

/**
 * A map object that a context configures with properties and a label place.
 */
public interface IConfigurableMapObject {

	/**
	 * @param definitions the text properties to add
	 */
	void addTextProperties(List<IContextProperty> definitions);

	/**
	 * @param definitions the number properties to add
	 */
	void addNumberProperties(List<IContextProperty> definitions);

	/**
	 * @param definitions the formatted text properties to add
	 */
	void addFormattedTextProperties(List<IContextProperty> definitions);

	/**
	 * @return the location for a new label of this object
	 */
	Location calculateLabelLocation();
}
