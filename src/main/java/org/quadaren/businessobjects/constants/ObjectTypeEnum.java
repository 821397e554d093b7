package org.quadaren.businessobjects.constants;

/**
 * 
 * Enumeration of the types of object of interest puled from epe map persistence
 * and the string representation of the types for the class hierarchy
 *
 */
public enum ObjectTypeEnum {
	/**
	 * Each constant holds a fully qualified interface name as plain text, so renaming or moving
	 * those interfaces does not update these strings.
	 */
	SHAPE("org.quadaren.businessobjectsAPI.IShape"),
	LINK("org.quadaren.businessobjectsAPI.ILink"),
	LABEL("org.quadaren.businessobjectsAPI.ILabel"),
	PORT("org.quadaren.businessobjectsAPI.IPort"),
	COMPOSITE("org.quadaren.businessobjectsAPI.IComposite");
	
	
	private String className;
	/**
	 * Enumeration
	 * @param className
	 */
	private ObjectTypeEnum(String className){
		this.className=className;
	}
	
	/**
	 * Gets string class name
	 * @return class name
	 */
	public String getclassName(){
		return this.className;
	}
	
	
};  // end enumeration
