package org.quadaren.businessobjectsAPI;

import java.util.Objects;

import org.quadaren.businessobjects.constants.TextStyleConstant;

/**
 * One run of text with a single format: font name and size, colour, style (plain, bold,
 * italic), extended style (sub- or superscript) and an optional hyperlink. The defaults of the
 * one-argument constructor are the values TextProperty writes into its HTML, so that plain
 * text read back from that HTML gives equal runs.
 */
public class TextStyle implements Cloneable {
	/** Font name of a run made from plain text. */
	public static final String DEFAULT_FONT_NAME = "Arial";
	/** Font size of a run made from plain text. */
	public static final int DEFAULT_FONT_SIZE = 10;

	private String text;
	private String fontName;
	private int fontSize;
	private LocalRGB colour;
	private TextStyleConstant style;
	private TextStyleConstant extStyle;
	private String url;

	/**
	 * Creates a plain run: the default font and size, black, neither bold, italic, sub- nor
	 * superscript, and no link.
	 */
	public TextStyle(String text) {
		this(text, DEFAULT_FONT_NAME, DEFAULT_FONT_SIZE, new LocalRGB(0, 0, 0),
				TextStyleConstant.NORMAL, TextStyleConstant.NORMAL);
	}

	/**
	 * Creates a run with the given format and no link.
	 */
	public TextStyle(String text, String fontName, int fontSize, LocalRGB colour,
			TextStyleConstant style, TextStyleConstant extStyle) {
		this.text = text;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.colour = colour;
		this.style = style;
		this.extStyle = extStyle;
	}

	/**
	 * Gives a run with the same text and format. The colour is shared, as LocalRGB cannot be
	 * changed.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/** @return the text of the run */
	public String getText() {
		return text;
	}

	/** @return the font name */
	public String getFontName() {
		return fontName;
	}

	/** Sets the font name. */
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	/** @return the font size */
	public int getFontSize() {
		return fontSize;
	}

	/** Sets the font size. */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/** @return the text colour */
	public LocalRGB getColour() {
		return colour;
	}

	/** Sets the text colour. */
	public void setColour(LocalRGB colour) {
		this.colour = colour;
	}

	/** @return NORMAL, BOLD, ITALIC or BOLD_ITALIC */
	public TextStyleConstant getStyle() {
		return style;
	}

	/** Sets the style: NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
	public void setStyle(TextStyleConstant style) {
		this.style = style;
	}

	/** @return NORMAL, SUBSCRIPT or SUPERSCRIPT */
	public TextStyleConstant getExtStyle() {
		return extStyle;
	}

	/** Sets the extended style: NORMAL, SUBSCRIPT or SUPERSCRIPT. */
	public void setExtStyle(TextStyleConstant extStyle) {
		this.extStyle = extStyle;
	}

	/** @return the link target, or null for none */
	public String getUrl() {
		return url;
	}

	/** Sets the link target; null or "" means no link. */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return true when the run links to a non-empty URL
	 */
	public boolean isHyperlink() {
		return url != null && url.length() > 0;
	}

	/**
	 * Two runs are equal when their text, format and link are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TextStyle)) {
			return false;
		}
		TextStyle other = (TextStyle) o;
		return fontSize == other.fontSize && Objects.equals(text, other.text)
				&& Objects.equals(fontName, other.fontName) && Objects.equals(colour, other.colour)
				&& style == other.style && extStyle == other.extStyle
				&& Objects.equals(url, other.url);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, fontName, Integer.valueOf(fontSize), colour, style, extStyle, url);
	}

	@Override
	public String toString() {
		return text;
	}
}
