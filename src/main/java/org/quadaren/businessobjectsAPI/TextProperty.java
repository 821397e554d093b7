package org.quadaren.businessobjectsAPI;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.rtf.RtfWriter2;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.quadaren.businessobjects.constants.TextStyleConstant;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * Formatted text made of blocks (paragraphs) of styled text runs. It can be
 * built from plain text or HTML and converted to HTML or RTF.
 * 
 */
@SuppressWarnings("unchecked")
public class TextProperty implements java.lang.Comparable<TextProperty> , ITextProperty{
	/**
	 * A List of blocks where each block is a List of text styles
	 */
	private List<BlockStyle> blocks;
	public static final String EMPTY_STRING = "";
	public static final TextProperty EMPTY = new TextProperty(EMPTY_STRING);
	/**
	 * This is an instance field, not a constant, so each property carries its own limit for
	 * getRTF.
	 */
	public int MAX_STRING_LENGTH = 32000;
	/**
	 * The value -1, -1 marks an automatic size. This object is public and mutable and is shared by
	 * every property that uses it.
	 */
	public static Size AUTO_SIZE = new Size(-1, -1);
	public static Size MINIMUM_SIZE = new  Size(100, 20);
	private Size size;
	private static final Logger logger = Logger.getLogger(TextProperty.class);

	/**
	 * 
	 * @param allText
	 *            add parapgrah containing vector of text style vectors
	 */
	public TextProperty(List<BlockStyle> allText) {
		this.setValue(allText);
		this.size = AUTO_SIZE;
	}
	
	public void setValue(List<BlockStyle> allText){
		blocks = allText;
	}
	
	public TextProperty(List<BlockStyle> allText, Size size){
		this.setValue(allText);
		this.size= size;
	}
	
	
	
	/**
	 * 
	 * @param s
	 *            given the text string construct the set of required vectors.
	 */
	public TextProperty(String s) {
		this(getStringText(s), AUTO_SIZE);
	}
	
	public TextProperty() {
		this("");
	}

	/**
	 * Create a Textproperty based on specified parameters. If the string
	 * starts with <, it is parsed as HTML into the given property; otherwise
	 * a plain text property is created.
	 * 
	 * @param text
	 * @param toGenerate
	 * @return
	 */
	public static ITextProperty createTextPropertyFromString(String text, ITextProperty toGenerate) {
		// A null text gives an empty property. Text starting with "<" is parsed into toGenerate,
		// and a parse failure falls back to plain text. Any other text replaces toGenerate with a
		// new plain property.
		if (text != null){
			if (toGenerate == null){
				toGenerate = new TextProperty();
			}
			try {
				if (text.startsWith("<")) {
					/* assume it is valid HTML */
					toGenerate.putHTML(text);
				}
				else{
					toGenerate = new TextProperty(text);
				}
			} catch (Exception e) {
				toGenerate = new TextProperty(text);			
			}
		}else{
			return new TextProperty(EMPTY_STRING);
		}
		return toGenerate;
	}
		
	/**
	 * Build a single block holding the given plain string
	 * 
	 * @param s
	 *            . the string to be converted to text
	 * @return
	 */
	
	public static List<BlockStyle> getStringText(String s) {
		List<BlockStyle> text = new ArrayList<BlockStyle>();
		BlockStyle paragraph1 = new BlockStyle();

		paragraph1.add(new TextStyle(s));
		text.add(paragraph1);
		return text;
	}

	public static List<BlockStyle> getStringText(String s, TextStyleConstant style) {
		List<BlockStyle> text = new ArrayList<BlockStyle>();
		BlockStyle paragraph1 = new BlockStyle();
		TextStyle textStyle = new TextStyle(s);
		textStyle.setStyle(style);
		paragraph1.add(textStyle);
		text.add(paragraph1);
		return text;
	}

	/**
	 * A null block list is returned as a new empty list, but the other methods read blocks
	 * directly and throw NullPointerException when it is null.
	 */
	public List<BlockStyle> getValue() {
		if(blocks==null){
			return new ArrayList<BlockStyle>();
		}
		return blocks;
	}
	
	/**
	 * Join text
	 * 
	 * @param newSource
	 */
	public void add(List<BlockStyle> newSource) {
		// The first block of newSource is merged into the current last block. Each later block is
		// appended as a new block that keeps its alignment. This assumes blocks is non-empty, and
		// the runs are cloned so the two properties do not share TextStyle objects.
		BlockStyle lastRow = blocks.get(blocks.size() - 1);
		for (int i = 0; i < newSource.size(); i++) {
			BlockStyle row = newSource.get(i);
			if (i > 0) {
				lastRow = new BlockStyle();
				lastRow.setAlign(row.getAlign());
				blocks.add(lastRow);
			}
			for (int j = 0; j < row.size(); j++) {
				TextStyle item = row.get(j);
				try {
					lastRow.add((TextStyle) item.clone());
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return a List of Strings, where each string represents a line in a
	 *         multiline textfield
	 */
	public List<String> getListofLineStrings() {
		List<String> rc = new ArrayList<String>();
		for (int i = 0; i < blocks.size(); i++) {
			StringBuffer buff = new StringBuffer();
			BlockStyle row = blocks.get(i);
			for (int j = 0; j < row.size(); j++) {
				buff.append(row.get(j).getText());
			}
			rc.add(buff.toString());
		}
		return rc;
	}
	/**
	 * Create a HTML representation of this textfield
	 */
	public String getHTML() {
		return getHTMLExt(true, "");
	}

	/**
	 * @param internalFormat
	 *            Format for display in one of the dialogs
	 * @param linkTarget
	 *            The html link target for links, empty for none
	 * @return
	 */
	public String getHTMLExt(boolean internalFormat, String linkTarget) {
		// The block elements are wrapped in an outer <p>, so the result always starts with "<p>"
		// and is read back by putHTML.
		StringBuffer out = new StringBuffer("<p>");
		boolean openUrl = false;
		String paragraphTag;
		if (internalFormat) {
			paragraphTag = "p";
		} else {
			paragraphTag = "div";
		}
		for (int i = 0; i < blocks.size(); i++) {
			BlockStyle block = blocks.get(i);
			out.append("<").append(paragraphTag).append(" align=\""
					+ TextStyleConstant.getAlignName(block.getAlign())
					+ "\">");
			for (int j = 0; j < block.size(); j++) {
				TextStyle p = block.get(j);
				// An anchor still open from an earlier run is closed before a new hyperlink run
				// begins.
				if (openUrl && p.isHyperlink()) {
					out.append("</a>");
					openUrl = false;
				}
				StringBuffer closeTags = new StringBuffer();
				LocalRGB rgb = p.getColour();
				// Each channel is padded to two hex digits. For example, red 10, green 0, blue 255
				// gives "0a00ff".
				String red = Integer.toHexString(rgb.getRed());
				if (red.length() < 2)
					red = "0" + red;
				String green = Integer.toHexString(rgb.getGreen());
				if (green.length() < 2)
					green = "0" + green;
				String blue = Integer.toHexString(rgb.getBlue());
				if (blue.length() < 2)
					blue = "0" + blue;
				String color = red + green + blue;
				int fsize = p.getFontSize();
				if (internalFormat) {
					out.append("<font face=\"").append(escapeAttribute(p.getFontName()))
							.append("\" size=\"").append(fsize).append("\" color=\"#").append(color).append("\">");
					closeTags.append("</font>");
				}
				if (p.getStyle() == TextStyleConstant.BOLD || p.getStyle() == TextStyleConstant.BOLD_ITALIC) {
					out.append("<b>");
					// Closing tags are inserted at the front so that they close in the reverse of
					// the order they were opened.
					closeTags.insert(0, "</b>");
				}
				if (p.getStyle() == TextStyleConstant.ITALIC || p.getStyle() == TextStyleConstant.BOLD_ITALIC) {
					out.append("<i>");
					closeTags.insert(0, "</i>");
				}
				if (p.getExtStyle() == TextStyleConstant.SUBSCRIPT) {
					out.append("<sub>");
					closeTags.insert(0, "</sub>");
				}
				else if (p.getExtStyle() == TextStyleConstant.SUPERSCRIPT) {
					out.append("<sup>");
					closeTags.insert(0, "</sup>");
				}
				if (p.isHyperlink()) {
					if (!openUrl) {
						String target ="";
						if (!"".equals(linkTarget)){
							target = " target=\""+escapeAttribute(linkTarget)+"\"";
						}
						out.append(makeURL(p, target));
					}
					// nextText is always null, so this branch always closes the anchor at the end
					// of the run.
					TextStyle nextText = null;
					if (!internalFormat && nextText != null
							&& p.getUrl().equals(nextText.getUrl())) {
						openUrl = true;
					} else {
						if (openUrl)
							closeTags.append("</a>");
						else
							closeTags.insert(0, "</a>");
						openUrl = false;
					}
				}
				logger.debug(p.getText());
				// The text is escaped only for &, < and >, which putHTML's text handling reverses.
				out.append(
						p.getText().replaceAll("&", "&amp;").replaceAll("<", "&lt;")
								.replaceAll(">", "&gt;"));
				out.append(closeTags);
			}
			out.append("</").append(paragraphTag).append(">");
		}
		return out.append("</p>").toString();
	}

	static String ITALIC = "<span style=\"font-style:italic\">";
	static String BOLD = "<span style=\"font-weight:bold\">";
	static String SUB = "<span style=\"vertical-align:sub\">";
	static String SUPER = "<span style=\"vertical-align:super\">";
	static String SPAN_END = "</span>";
	/**
	 * This rewrites the tags produced by getHTMLExt into inline CSS spans. Each </font> maps to
	 * </span>, so the spans stay balanced with their openings.
	 */
	public static String getHTMLWithSpan(String html) {
		html = html.replace("<b>", BOLD);
		html = html.replace("</b>", SPAN_END);
		html = html.replace("<i>", ITALIC);
		html = html.replace("</i>", SPAN_END);
		html = html.replace("<sub>", SUB);
		html = html.replace("</sub>", SPAN_END);
		html = html.replace("<sup>", SUPER);
		html = html.replace("</sup>", SPAN_END);
		html = html.replace("</font>", SPAN_END);

		StringBuffer fontSpan = new StringBuffer();

		Pattern FONT = Pattern.compile("<\\s*font[^>]+>");
		// The face value can only contain word characters, '-' and spaces. Fonts with other
		// characters have their name cut short.
		Pattern FONT_NAME = Pattern.compile("face=\"?([\\w- ]+)\"?");
		Pattern FONT_SIZE = Pattern.compile("size=\"?(\\d+)\"?");
		Pattern FONT_COLOR = Pattern.compile("color=\"?([\\w#]+)\"?");

		Matcher m = FONT.matcher(html);

		while (m.find()) {
			String g = m.group();
			fontSpan.setLength(0);
			fontSpan.append("<span style=\"");
			
			Matcher mi = FONT_SIZE.matcher(g);
			if(mi.find()){
				fontSpan.append("font-size:"+mi.group(1)+";");
			}
			
			mi = FONT_NAME.matcher(g);
			if(mi.find()){
				fontSpan.append("font-family:"+mi.group(1)+";");
			}
			
			mi = FONT_COLOR.matcher(g);
			if(mi.find()){
				fontSpan.append("color:"+mi.group(1)+";");
			}
	
			fontSpan.append("\">");
			// The matched tag is quoted, so a tag holding regex metacharacters such as '(' or '+'
			// is replaced as it stands.
			html = html.replaceFirst(Pattern.quote(g), Matcher.quoteReplacement(fontSpan.toString()));
		}
		
		return html;
	}
	private String makeURL(TextStyle p, String target) {
		StringBuffer sb = new StringBuffer();

		sb
				.append("<a href=\"")
				.append(escapeAttribute(p.getUrl())).append("\"")
				.append(target).append(" >");
		return sb.toString();
	}

	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * The parser and source used for parsing HTML, cached in a WeakHashMap
	 * by thread.
	 */
	private static Map parsers = Collections.synchronizedMap(new WeakHashMap());
	private static Map srcs = Collections.synchronizedMap(new WeakHashMap());

	/**
	 * Each thread reuses its own input source and parser, because neither is shared safely between
	 * threads. The weak keys let a finished thread's entries be dropped.
	 */
	private XMLInputSource getSrc() {
		Thread current = Thread.currentThread();
		XMLInputSource src;
		if (srcs.containsKey(current)) {
			src = (XMLInputSource) srcs.get(current);
		} else {
			src = new XMLInputSource(null, null, null);
			srcs.put(current, src);
		}
		return src;
	}

	/**
	 * Parse html and try to convert it into visible text with formatting and
	 * store it.
	 * 
	 * @param html
	 *            Source HTML, assumed to be quiet (x)html valid, but possibly
	 *            with unsupported tags.
	 * @throws Exception
	 *             if the html cannot be parsed.
	 */
	public void putHTML(String html) throws Exception {
		putHTMLDOM(html);
	}

	
	private DOMParser getParser() throws SAXException {
		Thread current = Thread.currentThread();
		DOMParser parser;
		if (parsers.containsKey(current)) {
			parser = (DOMParser) parsers.get(current);
		} else {
			parser = new DOMParser();
			// external entities and DTDs are never resolved
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parsers.put(current, parser);
		}
		return parser;
	}
	
	/**
	 * Before a new block is started, the previous block is given one empty run if it has none.
	 * This keeps every block non-empty, which add() and the writers rely on.
	 */
	private BlockStyle newBlock(List text, BlockStyle block){
		if(block!= null && block.size()==0){
			// an empty block still gets one empty text style
			block.add(new TextStyle(""));
		}
		BlockStyle rc = new BlockStyle();
		text.add(rc);
		return rc;
	}
	
	private void addTextStyles(Node node, BlockStyle block, TextStyle paragraph){
		if (node.getNodeName().equalsIgnoreCase("#text")) {
			// The parser has already turned the entities written by getHTMLExt back into
			// characters.
			TextStyle newParagraph = new TextStyle(node.getNodeValue(), paragraph
					.getFontName(), paragraph.getFontSize(), paragraph
					.getColour(), paragraph.getStyle(), paragraph
					.getExtStyle());
			newParagraph.setUrl(paragraph.getUrl());
			block.add(newParagraph);

		} else {
			// These tags change this element's own copy of the inherited style, so the change
			// reaches its descendants but not the siblings that follow it. For example, after
			// <b>, a nested <i> becomes BOLD_ITALIC.
			try {
				paragraph = (TextStyle) paragraph.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			if (node.getNodeName().equalsIgnoreCase("b")) {
				if (paragraph.getStyle() == TextStyleConstant.ITALIC) {
					paragraph.setStyle(TextStyleConstant.BOLD_ITALIC);
				} else {
					paragraph.setStyle(TextStyleConstant.BOLD);
				}
			} else if (node.getNodeName().equalsIgnoreCase("i")) {
				if (paragraph.getStyle() == TextStyleConstant.BOLD) {
					paragraph.setStyle(TextStyleConstant.BOLD_ITALIC);
				} else {
					paragraph.setStyle(TextStyleConstant.ITALIC);
				}
			} else if (node.getNodeName().equalsIgnoreCase("sub")) {
				paragraph.setExtStyle(TextStyleConstant.SUBSCRIPT);
			} else if (node.getNodeName().equalsIgnoreCase("sup")) {
				paragraph.setExtStyle(TextStyleConstant.SUPERSCRIPT);
			} else if (node.getNodeName().equalsIgnoreCase("a")) {
				NamedNodeMap attrs = node.getAttributes();
				Node url = attrs.getNamedItem("href");
				if (url != null) {
					paragraph.setUrl(url.getNodeValue());
				}
			} else if (node.getNodeName().equalsIgnoreCase("font")) {
				NamedNodeMap attrs = node.getAttributes();
				Node fontName = attrs.getNamedItem("face");
				if (fontName != null)
					paragraph.setFontName(fontName.getNodeValue());
				Node fontSize = attrs.getNamedItem("size");
				if (fontSize != null) {
					// A size attribute that is not an integer throws NumberFormatException out of
					// putHTML.
					paragraph.setFontSize(new Integer(fontSize.getNodeValue()).intValue());
				}
				Node fontColor = attrs.getNamedItem("color");
				if (fontColor != null) {
					String colorValue = fontColor.getNodeValue();
					// The colour must be in the form #rrggbb. For example, "#ff8000" gives red
					// 255, green 128, blue 0. A shorter value throws
					// StringIndexOutOfBoundsException, and a value that is not hex throws
					// NumberFormatException.
					int red = Integer.parseInt(colorValue.substring(1, 3), 16);
					int green = Integer
							.parseInt(colorValue.substring(3, 5), 16);
					int blue = Integer
							.parseInt(colorValue.substring(5, 7), 16);

					paragraph.setColour(new LocalRGB(red, green, blue));
				}
			}
			if (node.hasChildNodes()) {
				NodeList children = node.getChildNodes();
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					addTextStyles(child, block, paragraph);
				}
			}
			
		}
		
	}

	/**
	 * Using a DOMParser and XNI object to parse html into the text blocks.
	 * Supports subset of HTML only.
	 */
	public void putHTMLDOM(String html) throws Exception {
		// Put entire html string into parser:
		Reader reader = new StringReader(html);
		XMLInputSource src = getSrc();
		src.setCharacterStream(reader);
		DOMParser parser = getParser();
		parser.parse(src);

		Document rc = parser.getDocument();

		// Only the first child of the parsed document is walked. Its direct children are read as
		// <p> blocks, <br> breaks or bare text; any other nesting is not looked at.
		Node p = rc.getChildNodes().item(0);
		List text = new ArrayList();
		
		BlockStyle block = null;
		
		NodeList children = p.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeName().equalsIgnoreCase("p")) {
				block = newBlock(text, block);
				
				Node align = child.getAttributes().getNamedItem("align");
				if (align != null) {
					block.setAlign(TextStyleConstant.getAlign(align.getNodeValue()));
				}
				NodeList blockChildren = child.getChildNodes();
				for (int j = 0; j < blockChildren.getLength(); j++){					
					addTextStyles(blockChildren.item(j), block, new TextStyle(""));
				}

			
			}
			else if (child.getNodeName().equalsIgnoreCase("br")){
				block = newBlock(text, block);
			} else { // just text
				if (i == 0){
					// Markup that is not inside a <p> or <br> is added to the current block; only
					// the very first child opens a new block here. If a later bare child comes
					// before any <p> or <br>, block is still null and addTextStyles fails.
					block = newBlock(text, block);
				}
				addTextStyles(child, block, new TextStyle(""));
			}
		}
		if(block!= null && block.size()==0){
			// an empty block still gets one empty text style
			block.add(new TextStyle(""));
		}
		blocks = text;
	}

	
	/**
	 * Convenience fucntion for converting the text style in to RTF string.
	 * Uses the iText library
	 * 
	 * @return
	 */
	
	public String getRTF() {
		String rtfText = "";
		// An empty block list yields "", and no RTF document is produced.
		if (blocks.size() > 0) {
			com.lowagie.text.Document doc = new com.lowagie.text.Document();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			RtfWriter2 writer = RtfWriter2.getInstance(doc, out);
			doc.open();
			for (int i = 0; i < blocks.size(); i++) {
				try {
					Paragraph par = new Paragraph();
					BlockStyle paragraph = blocks.get(i);
				
					// alignment bits 1, 2 and 4 shift to iText's ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
					par.setAlignment(paragraph.getAlign() >> 1);
					for (int j = 0; j < paragraph.size(); j++) {
						TextStyle item = paragraph.get(j);

						LocalRGB colour = item.getColour();
						BaseFont bf = null;

						Font awtFont = new Font(item.getFontName(), Font.PLAIN, item
								.getFontSize());
						Color awtColor = new Color(colour.getRed(),
								colour.getGreen(), colour.getBlue());
						bf = new DefaultFontMapper().awtToPdf(awtFont);
						// The family and font names are overwritten with the requested name, so
						// the RTF keeps the original font name instead of the mapped PDF base font
						// name.
						setFamilyName(bf, item.getFontName());
						com.lowagie.text.Font font = new com.lowagie.text.Font(bf);
						
						String style = "";
						if (item.getStyle().equals(TextStyleConstant.BOLD_ITALIC)) {
							style = "bold,italic";
						} else if (item.getStyle().equals(TextStyleConstant.ITALIC)) {
							style = "italic";
						} else if (item.getStyle().equals(TextStyleConstant.BOLD)) {
							style = "bold";
						}

						if (style.startsWith(",")) {
							style = style.substring(1);
						}
						font.setStyle(style);
						font.setColor(awtColor);
						Chunk chunk = new Chunk(item.getText());
						font.setSize(item.getFontSize());
						chunk.setFont(font);
						if (item.getExtStyle().equals(TextStyleConstant.SUPERSCRIPT)) {
							// Superscript raises the run by its own font size, and subscript
							// lowers it by the same amount.
							chunk.setTextRise(item.getFontSize());
						} else if (item.getExtStyle().equals(TextStyleConstant.SUBSCRIPT)) {
							chunk.setTextRise(- item.getFontSize());
						}
						par.add(chunk);
					}

					doc.add(par);
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			}
			// The writer is closed before the buffer is read so that the RTF output is complete.
			writer.close();
			rtfText = out.toString();
			doc.close();
		}
		
		// The RTF length is capped at MAX_STRING_LENGTH characters; longer output throws
		// EPEException.
		if (rtfText.length() > MAX_STRING_LENGTH){
			throw new EPEException("Rich text string too long for DB: " +
					"must be < "+MAX_STRING_LENGTH+" characters.", null);
		}
	return rtfText;
	}

	/**
	 * Hack to replace the family name of a base font with the font name
	 * 
	 * @param bf
	 * @param name
	 */
	
	private void setFamilyName(BaseFont bf, String name) {
		try {
			// These are private iText fields read through reflection. If they are not found, only
			// an error is logged and the font keeps its mapped names.
			Field f = bf.getClass().getDeclaredField("FamilyName");
			f.setAccessible(true);
			f.set(bf, name);
			f = bf.getClass().getDeclaredField("FontName");
			f.setAccessible(true);
			f.set(bf, name);
		} catch (IllegalArgumentException e1) {
			logger.error("Font family name is not set", e1);
		} catch (IllegalAccessException e1) {
			logger.error("Font family name is not set", e1);
		}catch(SecurityException e){
			logger.error("Font family name is not set", e);
		} catch (NoSuchFieldException e) {
			logger.error("Font family name is not set", e);
		}
	}

	/**
	 * if the parameter(specifed in the argument list) and the block strings
	 * are the same
	 * 
	 * @param arg0
	 * @return true if the arg object has the same blocks as this object
	 */
	
	@Override
	public boolean equals(Object arg0) {
		// Equality compares only the blocks. size is ignored, as in hashCode.
		if (arg0 != null && ((arg0 instanceof TextProperty))) {
			return blocks.equals(((TextProperty) arg0).blocks);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return blocks.hashCode();
	}

	@Override
	public String toString() {
		return blocks.toString();
	}

	/**
	 * 
	 * @return the untainted text without any formatting
	 */
	
	public String getString() {
		StringBuffer rc = new StringBuffer();
		for (int i = 0; i < blocks.size(); i++) {
			BlockStyle row = blocks.get(i);
			for (int j = 0; j < row.size(); j++) {
				rc.append(row.get(j).getText());
			}
		}
		return rc.toString();
	}

	/**
	 * @return the size of this text
	 */
	public Size getSize() {
		return size;
	}

	/**
	 * Compares the unformatted strings of this object and the given one.
	 */
	
	public int compareTo(TextProperty other) {
		// The ordering uses only the concatenated plain text, so two properties with different
		// formatting can compare as 0 while equals is false.
		return getString().compareTo(other.getString());
	}

	
	 
	 
	 /**
	 * 
	 * @return a list of URLResource objects
	 */
	public java.util.List<URLResource> getURLs() {
		List<URLResource> rc = new ArrayList<URLResource>();
		for (int i = 0; i < blocks.size(); i++) {
			BlockStyle block = blocks.get(i);
			for (int j = 0; j < block.size(); j++) {
				TextStyle p = block.get(j);
				if (p.isHyperlink()) {
					String link = p.getUrl();
					// Hyperlink runs with an empty URL are skipped.
					if (link.length() > 0)
						rc.add(new URLResource(p.getText(), link));
				}
			}
		}
		return rc;
	}
}
