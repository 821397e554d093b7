package org.quadaren.hibernate.pojos;

import org.quadaren.businessobjects.constants.ArrowheadStyle;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateLinkDecorator;

/**
 * The decoration at one end of a link: type (an ArrowheadStyle name), size, colour in the "r,g,b"
 * form, pattern and end type.
 */
public class HibernateLinkDecorator implements IHibernateLinkDecorator {
	private Long id;
	private String colour;
	private String pattern;
	private String type;
	private Size size;
	private int endType;

	/**
	 * Creates a black decorator of zero size in the first ArrowheadStyle.
	 */
	public HibernateLinkDecorator() {
		this.colour = "0,0,0";
		this.pattern = "";
		this.type = ArrowheadStyle.values()[0].name();
		this.size = new Size();
	}

	/**
	 * Returns the colour in the "r,g,b" form.
	 */
	public String getColour() {
		return colour;
	}

	/**
	 * Sets the colour in the "r,g,b" form.
	 */
	public void setColour(String colour) {
		this.colour = colour;
	}

	/**
	 * Returns the pattern.
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * Sets the pattern.
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Returns the type, the name of an ArrowheadStyle constant.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type, the name of an ArrowheadStyle constant.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets the size.
	 */
	public void setSize(Size size) {
		this.size = size;
	}

	/**
	 * Returns the size.
	 */
	public Size getSize() {
		return size;
	}

	/**
	 * Returns the end type code.
	 */
	public int getEndType() {
		return endType;
	}

	/**
	 * Sets the end type code.
	 */
	public void setEndType(int endType) {
		this.endType = endType;
	}

	/**
	 * Returns a new, unsaved decorator with the same values.
	 */
	public IHibernateLinkDecorator getCopy() {
		HibernateLinkDecorator copy = new HibernateLinkDecorator();
		copy.colour = this.colour;
		copy.pattern = this.pattern;
		copy.type = this.type;
		copy.size = this.size;
		copy.endType = this.endType;
		return copy;
	}
}
