package org.quadaren.businessobjectsAPI;

/**
 * Formatted text as a map object's annotations hold it: readable as HTML or as plain text, and
 * refilled from HTML.
 */
public interface ITextProperty {

	/**
	 * @return the text as HTML, in the form putHTML reads back
	 */
	String getHTML();

	/**
	 * @return the plain text of every block, without formatting
	 */
	String getString();

	/**
	 * Replaces the text with the content of the given HTML.
	 * 
	 * @param html
	 *            the HTML to parse
	 * @throws Exception
	 *             if the HTML cannot be parsed
	 */
	void putHTML(String html) throws Exception;
}
