package org.quadaren.businessobjectsAPI;

import java.net.MalformedURLException;

/**
 * An object that carries a name, descriptions, text and a URL.
 */
public interface IAnnotatable {

	/**
	 * @return the description
	 */
	ITextProperty getDescription();

	/**
	 * @param description the new description
	 */
	void setDescription(String description);

	/**
	 * @param description the new description
	 */
	void setDescription(ITextProperty description);

	/**
	 * @return the detailed description
	 */
	ITextProperty getDetailedDescription();

	/**
	 * @param text the new detailed description
	 */
	void setDetailedDescription(String text);

	/**
	 * @param text the new detailed description
	 */
	void setDetailedDescription(ITextProperty text);

	/**
	 * @return the name
	 */
	ITextProperty getName();

	/**
	 * @param name the new name
	 */
	void setName(String name);

	/**
	 * @param name the new name
	 */
	void setName(ITextProperty name);

	/**
	 * @return the text as stored
	 */
	String getText();

	/**
	 * @param text the new text
	 */
	void setText(String text);

	/**
	 * @return the text as a text property
	 */
	ITextProperty getTextProperty();

	/**
	 * @param textProperty the new text
	 */
	void setTextProperty(ITextProperty textProperty);

	/**
	 * @return the URL, "" for none
	 */
	String getURL();

	/**
	 * @param url the new URL, "" for none
	 * @throws MalformedURLException if the URL is not well formed
	 */
	void setURL(String url) throws MalformedURLException;
}
