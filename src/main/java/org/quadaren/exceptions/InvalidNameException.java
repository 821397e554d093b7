/*
 * Checked exception for a name with characters other than letters or numbers, optionally quoting
 * it.
 */
package org.quadaren.exceptions;

public class InvalidNameException extends Exception{

	public InvalidNameException() {
		super("Name should only contain letters or numbers.");
	}

	
	public InvalidNameException(String name) {
		super("Name " + name + " should contain only letters or numbers. ");
	}

}
