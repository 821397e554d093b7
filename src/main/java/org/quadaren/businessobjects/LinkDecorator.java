package org.quadaren.businessobjects;

import org.quadaren.businessobjects.constants.ArrowheadStyle;
import org.quadaren.businessobjectsAPI.ILinkDecorator;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.hibernate.api.IHibernateLinkDecorator;
import org.quadaren.hibernate.pojos.HibernateLinkDecorator;

/**
 * The arrowhead drawn at one end of a link, a view of its persistence decorator.
 */
public class LinkDecorator implements ILinkDecorator {
	private final IHibernateLinkDecorator decorator;

	/**
	 * Creates a new decorator with a new persistence decorator.
	 * @param type the arrowhead
	 * @param size its size
	 * @param colour its colour
	 */
	public LinkDecorator(ArrowheadStyle type, Size size, LocalRGB colour) {
		this(new HibernateLinkDecorator());
		this.decorator.setType(type.name());
		this.decorator.setSize(size);
		this.decorator.setColour(colour.toString());
	}

	/**
	 * @param decorator the persistence decorator to view
	 */
	LinkDecorator(IHibernateLinkDecorator decorator) {
		this.decorator = decorator;
	}

	/**
	 * @return the persistence decorator, for setting it on a persistence link
	 */
	IHibernateLinkDecorator getPersistenceDecorator() {
		return this.decorator;
	}

	public ArrowheadStyle getType() {
		return ArrowheadStyle.valueOf(this.decorator.getType());
	}

	public Size getSize() {
		return this.decorator.getSize();
	}

	public LocalRGB getColour() {
		return LocalRGB.valueOf(this.decorator.getColour());
	}
}
