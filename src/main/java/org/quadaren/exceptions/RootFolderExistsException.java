/*
 * Checked exception raised when a root folder already exists.
 */
package org.quadaren.exceptions;

public class RootFolderExistsException extends Exception{

	public RootFolderExistsException() {
		super("Root Folder already exist.");
	}

}
