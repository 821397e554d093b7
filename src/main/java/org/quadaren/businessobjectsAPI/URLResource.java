package org.quadaren.businessobjectsAPI;

/**
 * A link found in formatted text: the linked text and its URL.
 */
public class URLResource {
	private final String text;
	private final String url;

	/**
	 * @param text
	 *            the text that carries the link
	 * @param url
	 *            the link target
	 */
	public URLResource(String text, String url) {
		this.text = text;
		this.url = url;
	}

	/** @return the text that carries the link */
	public String getText() {
		return text;
	}

	/** @return the link target */
	public String getUrl() {
		return url;
	}
}
