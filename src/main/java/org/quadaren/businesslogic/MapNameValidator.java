package org.quadaren.businesslogic;

import org.quadaren.exceptions.InvalidNameException;

/**
 * A class that can be used to validate map names.
 */
public class MapNameValidator {
	/**
	 * Validates a map name - a name is valid if it is non-zero in length and contains only alpha-numeric / underscore / space characters.
	 * Throws InvalidNameException if the name contains invalid characters or the name is zero in length.
	 * @param mapName
	 * @throws InvalidNameException
	 */
	public static void validate(String mapName) throws InvalidNameException {
		//only contains space, digits or word
		if ((!mapName.matches("[\\w ]+"))) {
			// Unlike folder names, "/" is rejected, and a name of spaces only passes because only
			// the pattern is checked.
			throw new InvalidNameException(mapName);
		}
	}
}
