package org.quadaren.businessobjectsAPI;

import java.util.ArrayList;

import org.quadaren.businessobjects.constants.TextStyleConstant;

/**
 * One block (paragraph) of formatted text: its runs in order, and its alignment.
 */
public class BlockStyle extends ArrayList<TextStyle> {
	private static final long serialVersionUID = 1L;

	/**
	 * One of TextStyleConstant.ALIGN_LEFT, ALIGN_CENTRE or ALIGN_RIGHT.
	 */
	private int align = TextStyleConstant.ALIGN_LEFT;

	/**
	 * @return the alignment: TextStyleConstant.ALIGN_LEFT (the default), ALIGN_CENTRE or
	 *         ALIGN_RIGHT
	 */
	public int getAlign() {
		return align;
	}

	/**
	 * Sets the alignment to TextStyleConstant.ALIGN_LEFT, ALIGN_CENTRE or ALIGN_RIGHT.
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	/**
	 * Two blocks are equal when they have the same alignment and equal runs in the same order.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof BlockStyle && ((BlockStyle) o).align == align && super.equals(o);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + align;
	}
}
