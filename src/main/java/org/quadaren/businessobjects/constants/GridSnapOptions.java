package org.quadaren.businessobjects.constants;

/**
 * The Enum GridSnapOptions.
 */
public enum GridSnapOptions {
	
	/**
	 * Codes are fixed per constant, so reordering the constants changes ordinal() but not
	 * getCode().
	 */
	OFF(1), GRID(2);
	
	private int code;
	
	/**
	 * Instantiates a new grid snap options.
	 * 
	 * @param code the code
	 */
	private GridSnapOptions(int code){
		this.code=code;
	}
	
	/**
	 * Gets the int value for the enumeration
	 * 
	 * @return the code
	 */
	public int getCode(){return code;}
	
	/**
	 * Gets the grid snap options as a list of strings.
	 * 
	 * @return the string
	 */
	public static String[] getString()
	{
		// The strings follow declaration order, so index 0 is OFF and index 1 is GRID.
		String[] stringArray = new String[values().length];
		GridSnapOptions[] temp = values();
		for (int i =0; i< values().length; i++)
		{
			stringArray[i] = new String(temp[i].toString());
		}
		return stringArray;
	}
}
