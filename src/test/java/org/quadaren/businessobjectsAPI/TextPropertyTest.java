/*
 * Tests the conversion of formatted text between plain strings, the HTML form that TextProperty
 * reads and writes, and RTF. Each test either builds a TextProperty from plain text or parses the
 * shared HTML sample through putHTML. It then checks the text, the style runs, the links or the
 * output it gets back. The round-trip checks compare whole TextProperty objects with assertEquals,
 * so they rely on its equality covering every block and style.
 */
package org.quadaren.businessobjectsAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.quadaren.businessobjects.constants.TextStyleConstant;

/**
 * Formatted text: the HTML round trip, the HTML subset that putHTML reads, and the RTF output.
 */
public class TextPropertyTest {
	/**
	 * Outer <p> wraps two paragraphs: the first is centred with bold, bold-italic, subscript and
	 * superscript runs; the second uses the upper-case "RIGHT" and holds a font run plus a link
	 * whose href keeps an escaped &amp;.
	 */
	private static final String HTML = "<p><p align=\"center\"><b>Bold <i>both</i></b> x<sub>2</sub>"
			+ "<sup>3</sup></p><p align=\"RIGHT\"><font face=\"Courier\" size=\"12\" color=\"#ff8000\">"
			+ "orange</font> <a href=\"http://ex.org/?a=1&amp;b=2\">link</a></p></p>";

	/**
	 * Starts from an empty TextProperty and fills it through putHTML, so parse failures surface as
	 * the test's thrown exception.
	 */
	private static TextProperty parse(String html) throws Exception {
		TextProperty t = new TextProperty();
		t.putHTML(html);
		return t;
	}

	@Test
	public void plainTextRoundTripsThroughHtml() {
		TextProperty t = new TextProperty("Hello & <world>");
		String html = t.getHTML();
		// Plain text is written with the default left alignment and wrapped in a font tag, inside
		// the same outer <p> used by the sample.
		assertTrue(html, html.startsWith("<p><p align=\"left\"><font face="));
		assertTrue(html, html.endsWith(">Hello &amp; &lt;world&gt;</font></p></p>"));
		// Reading the written HTML back must give an object equal to the original.
		assertEquals(t, TextProperty.createTextPropertyFromString(html, null));
	}

	@Test
	public void htmlGivesPlainTextLinesLinksAndSpans() throws Exception {
		TextProperty t = parse(HTML);
		// Paragraph texts are joined with no separator, so "x23" and "orange" run together.
		assertEquals("Bold both x23orange link", t.getString());
		assertEquals(Arrays.asList("Bold both x23", "orange link"), t.getListofLineStrings());
		assertEquals(1, t.getURLs().size());
		assertEquals("link", t.getURLs().get(0).getText());
		// The &amp; in the href is decoded to a bare & in the stored URL.
		assertEquals("http://ex.org/?a=1&b=2", t.getURLs().get(0).getUrl());
		String span = TextProperty.getHTMLWithSpan(t.getHTML());
		assertTrue(span, span.contains("<span style=\"font-size:12;font-family:Courier;color:#ff8000;\">orange</span>"));
		assertTrue(span, span.contains("<span style=\"font-weight:bold\"><span style=\"font-style:italic\">both</span></span>"));
		assertTrue(span, span.contains("<span style=\"vertical-align:sub\">2</span>"));
		// Every font tag has been replaced by a span with style properties.
		assertEquals(-1, span.indexOf("font "));
	}

	@Test
	public void nestedTagsCombineStylesFontsAndLinks() throws Exception {
		// Each inner paragraph becomes one BlockStyle; in the first, the runs are "Bold ", "both",
		// " x", "2" and "3" in that order.
		List<BlockStyle> blocks = parse(HTML).getValue();
		BlockStyle first = blocks.get(0);
		assertEquals(TextStyleConstant.BOLD, first.get(0).getStyle());
		assertEquals(TextStyleConstant.BOLD_ITALIC, first.get(1).getStyle());
		assertEquals(TextStyleConstant.NORMAL, first.get(2).getStyle());
		assertEquals(TextStyleConstant.SUBSCRIPT, first.get(3).getExtStyle());
		assertEquals(TextStyleConstant.SUPERSCRIPT, first.get(4).getExtStyle());
		TextStyle orange = blocks.get(1).get(0);
		assertEquals("Courier", orange.getFontName());
		assertEquals(12, orange.getFontSize());
		// The hex colour #ff8000 splits into red 255, green 128 and blue 0.
		assertEquals(new LocalRGB(255, 128, 0), orange.getColour());
		// In the second block, index 0 is "orange", 1 is the space and 2 is "link".
		assertTrue(blocks.get(1).get(2).isHyperlink());
		assertEquals(new TextProperty(blocks), parse(new TextProperty(blocks).getHTML()));
	}

	@Test
	public void alignmentNamesAreReadIgnoringCaseAndWrittenBack() throws Exception {
		TextProperty t = parse(HTML);
		assertEquals(TextStyleConstant.ALIGN_CENTRE, t.getValue().get(0).getAlign());
		assertEquals(TextStyleConstant.ALIGN_RIGHT, t.getValue().get(1).getAlign());
		// A paragraph without an align attribute falls back to left.
		assertEquals(TextStyleConstant.ALIGN_LEFT, parse("<p><p>x</p></p>").getValue().get(0).getAlign());
		String html = t.getHTML();
		// Alignment is written back in lower case even though "RIGHT" was read.
		assertTrue(html, html.contains("<p align=\"center\">") && html.contains("<p align=\"right\">"));
	}

	@Test
	public void markupCharactersAreEscapedInTextAndLinks() throws Exception {
		TextProperty t = new TextProperty("a<b>&\"c\"");
		String html = t.getHTML();
		// <, > and & are escaped, but double quotes in text are left as they are.
		assertTrue(html, html.contains(">a&lt;b&gt;&amp;\"c\"</font>"));
		assertEquals(t, parse(html));
		// Written links re-escape & in the href and put a space before the closing >.
		assertTrue(parse(HTML).getHTML().contains("<a href=\"http://ex.org/?a=1&amp;b=2\" >link</a>"));
	}

	@Test
	public void textThatIsNotWellFormedHtmlStaysPlainText() {
		// An unclosed <p> with a bare < cannot be parsed as HTML, so the whole string is kept as
		// literal text.
		ITextProperty t = TextProperty.createTextPropertyFromString("<p>1 < 2", null);
		assertEquals(new TextProperty("<p>1 < 2"), t);
		assertEquals("", TextProperty.createTextPropertyFromString(null, null).getString());
	}

	@Test
	public void rtfKeepsTextStylesColoursAndAlignment() throws Exception {
		String rtf = parse(HTML).getRTF();
		assertTrue(rtf, rtf.startsWith("{\\rtf1"));
		assertTrue(rtf, rtf.contains("\\qc") && rtf.contains("\\qr"));
		// Bold and italic runs become \b and \i control words, each followed by \cf0.
		assertTrue(rtf, rtf.contains("\\b\\cf0 Bold ") && rtf.contains("\\b\\i\\cf0 both"));
		assertTrue(rtf, rtf.contains("\\red255\\green128\\blue0") && rtf.contains(" orange"));
	}

	@Test(expected = EPEException.class)
	public void rtfLongerThanTheLimitIsRefused() throws Exception {
		TextProperty t = parse(HTML);
		// A 100-character limit is far below the RTF length of the sample, so getRTF must throw
		// EPEException.
		t.MAX_STRING_LENGTH = 100;
		t.getRTF();
	}
}
