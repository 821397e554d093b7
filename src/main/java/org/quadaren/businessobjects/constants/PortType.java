package org.quadaren.businessobjects.constants;

/**
 * The Enum PortType.
 */
public enum PortType {
	
	SRC(1), TARGET(2);
	
	
	
	private int code;
	
	/**
	 * Instantiates a new port type.
	 * 
	 * @param code the code
	 */
	private PortType(int code){
		this.code=code;
	}
	
	/**
	 * Gets the int value for the enumeration
	 * 
	 * @return the code
	 */
	public int getCode(){return code;}
	
	/**
	 * Gets the string array.
	 * 
	 * @return the string array
	 */
	public static String[] getStringArray(){
		// The array follows declaration order, with SRC at index 0 and TARGET at index 1, each one
		// less than its code.
		String[] toReturn = new String[values().length];
		int i=0;
		for(PortType type: values()) {
			toReturn[i] = type.toString();
			i += 1;
		}
		return toReturn;
	}

}
