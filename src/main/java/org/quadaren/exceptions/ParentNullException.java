/*
 * Checked exception for a missing parent, optionally naming the parent in its message.
 */
package org.quadaren.exceptions;

public class ParentNullException extends Exception {

	public ParentNullException() {
		super("This name parent folder does not exists.");
	}

	public ParentNullException(String name) {
		super("The parent with name " + name + " does not exists.");
	}

}
