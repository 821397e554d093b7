package org.quadaren.businessobjects.constants;

/**
 * This enumerator defines the different port placements available for the business object ports.
 * 
 *
 */
public enum PortPlacement {
	/**
	 * Codes start at 1 while ordinal() starts at 0, so the two differ.
	 */
	TO_CENTER(1),
	FIXED(2);
	
	private final int code;
	
	private PortPlacement(int code){
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
