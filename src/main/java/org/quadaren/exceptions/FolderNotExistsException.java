/*
 * Checked exception for a missing folder, optionally naming the folder in its message.
 */
package org.quadaren.exceptions;

public class FolderNotExistsException extends Exception {

	public FolderNotExistsException() {
		super("The given Folder does not exists.");
	}

	public FolderNotExistsException(String folderName) {
		super("The folder " + folderName + " does not exists.");
	}

}
