package org.quadaren.businessobjects.constants;

/**
 * The Enum ShapeType.
 */
public enum ShapeType {
	
	/**
	 * Codes are not in declaration order: USER_DEFINED (50) sits between HEXAGON (9) and
	 * UP_CHEVRON (10), so code, ordinal and array index all differ.
	 */
	RECTANGLE(1,"NATIVE"),  ELLIPSE(2,"NATIVE"), ROUNDED_RECTANGLE(3,"NATIVE"), 
	OCTAGON(4,"POLYGON"), IRREGULAR_OCTAGON(5,"POLYGON"), LH_PARALLELOGRAM(6,"POLYGON"), 
	RH_PARALLELOGRAM(7,"POLYGON"), TRIANGLE(8,"POLYGON"), HEXAGON(9,"POLYGON"), USER_DEFINED(50,"USER"),
	UP_CHEVRON(10,"POLYGON"), DOWN_CHEVRON(11,"POLYGON"), EMPTY_SET(12, "CUSTOM"), ARC(13, "CUSTOM"),
	LH_SIGN_ARROW(14,"POLYGON"), RH_SIGN_ARROW(15,"POLYGON"), SECTOR(16, "CUSTOM"), MULTIMER(17, "CUSTOM"),
	CONCENTRIC_CIRCLES(18, "CUSTOM"), ELLIPSE_MULTIMER(19, "CUSTOM"), IRREGULAR_ROUNDED_RECTANGLE(20, "CUSTOM"),
	XSHAPE(21,"POLYGON"), BOTTOM_ROUNDED_RECTANGLE(22, "CUSTOM");

	  
	/**
	 * These must equal the literals passed to the constructors above, because getDefinitionType
	 * returns those literals.
	 */
	public static final String NATIVE = "NATIVE";
	public static final String POLYGON = "POLYGON";
	public static final String USER = "USER";
	public static final String CUSTOM = "CUSTOM";
	private int code;
	

	private String definitionType;
	
	private ShapeType(int code, String type){
		this.code=code;
		definitionType = type;
	}
	
	public int getCode(){return code;}
	
	public String getDefinitionType() {
		return definitionType;
	}
	
	/**
	 * Gets the shape types as a list of strings so that it can be displayed in 
	 * a combo box.
	 * 
	 * @return the string
	 */
	public static String[] getStringArray()
	{
		String[] stringArray = new String[values().length];
		ShapeType[] temp = values();
		for (int i =0; i< values().length; i++)
		{
			stringArray[i] = new String(temp[i].toString());
		}
		return stringArray;
	}
	
	/**
	 * Gets the index in array.
	 * 
	 * @param type the type
	 * 
	 * @return the index in array
	 */
	public static int getIndexInArray(ShapeType type)
	{
		// Returns the declaration position, not the code, e.g. 9 for USER_DEFINED; a null type
		// throws NullPointerException.
		for (int i=0; i< values().length; i++)
		{
			if (type.equals(values()[i]))
			{
				return i;
			}
		}
		//If the shape type isn't in the enumeration return 0 as default.
		return 0;
	}

}
