/*
 * Checked exception for an object that is not a valid shape.
 */
package org.quadaren.exceptions;

public class NotaShapeException extends Exception {

	public NotaShapeException() {
		super("This is not a valid Shape.");
	}

}
