package org.quadaren.businessobjects;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks that a string is a well-formed URL. The empty string is accepted and means that an
 * object has no URL.
 */
public class EpeUrl {

	/**
	 * @param url the URL to check, or "" for none
	 * @throws MalformedURLException if the string is not empty and not a well-formed absolute URL
	 */
	public EpeUrl(String url) throws MalformedURLException {
		if (url == null) {
			throw new MalformedURLException("null URL");
		}
		if (!url.equals("")) {
			try {
				// URI rejects the spaces and illegal characters that java.net.URL lets through.
				new URI(url).toURL();
			} catch (URISyntaxException e) {
				throw new MalformedURLException(e.getMessage());
			} catch (IllegalArgumentException e) {
				throw new MalformedURLException(e.getMessage());
			}
		}
	}
}
