/*
 * Checked exception for a name already in use, optionally quoting that name.
 */
package org.quadaren.exceptions;

public class NameExistsException extends Exception {

	public NameExistsException() {
		super("This name already exists.");
	}

	public NameExistsException(String name) {
		super("The name " + name + " already exists.");
	}

}
