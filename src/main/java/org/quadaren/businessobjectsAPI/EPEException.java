package org.quadaren.businessobjectsAPI;

/**
 * Unchecked failure of the editor's model, for example rich text too long to store.
 */
public class EPEException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * @param msg
	 *            what went wrong
	 * @param cause
	 *            the underlying exception, or null
	 */
	public EPEException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
