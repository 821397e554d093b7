package org.quadaren.businesslogic;

import java.util.regex.Pattern;

import org.quadaren.exceptions.InvalidNameException;

/**
 * A class that can be used to validate folder names.
 */
public class FolderNameValidator {
	/**
	 * Validates a folder name - a name is valid if it is "/" or is non-blank and contains only alpha-numeric / underscore / space characters.
	 * Throws InvalidNameException if the name contains invalid characters or is empty or blank.
	 * @param folderName
	 * @throws InvalidNameException
	 */
	public static void validate(String folderName) throws InvalidNameException {
		//only contains space, digits or word
		if ((!folderName.matches("[\\w ]+") && !folderName.equals("/")) || folderName.trim().length() == 0 || Pattern.matches("^$", folderName)) {
			// "/" is allowed so the root name passes. A name of spaces only matches the pattern
			// but fails the trim check.
			throw new InvalidNameException(folderName);
		}
	}
}
