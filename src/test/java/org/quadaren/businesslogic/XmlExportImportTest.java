/*
 * Builds one stored fixture in @BeforeClass and exports it once to a temporary file. The tests
 * then read that file, import it, compare the import with the export and store it. Comparison
 * flattens a folder or a map object into a string through folder and tree, so two objects count as
 * equal when every field those methods include matches. All tests share the static fixture, and
 * the database is not emptied, so the folders are added under whatever root is already stored.
 * importedFolderIsStoredWithItsContents deletes the stored XmlProteins, but the other tests use
 * only the in-memory objects and the file.
 */
package org.quadaren.businesslogic;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quadaren.businessobjects.BendPoint;
import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.businessobjects.xstreamconverters.ConverterRegistration;
import org.quadaren.businessobjectsAPI.*;
import org.quadaren.contextadapter.ContextAdapterPool;
import org.quadaren.contextadapter.creators.NewLinkCreator;
import org.quadaren.contextadapter.creators.ShapeCreator;
import org.quadaren.contextadapter.defaultca.DefaultContext;
import org.quadaren.contextadapter.defaultca.creators.DefaultLinkObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultShapeObjectType;
import org.quadaren.contextadapterDefault.DefaultSaveService;
import org.quadaren.hibernate.pojos.HibernateBendpoint;
import org.quadaren.properties.ContextProperty;

/**
 * Exports a stored folder tree with map contents to XML, imports it back and stores the import.
 */
public class XmlExportImportTest {
	/**
	 * The maps are added with this context id, and the adapter is looked up by the same string, so
	 * createRootMapObject finds it.
	 */
	private static final String CTX = "xml-test-ctx";
	private static IFolder proteins, genes;
	private static File xml;
	/**
	 * The two folder trees loaded back from the database and exported. They are the expected side
	 * of every comparison.
	 */
	private static List<IFolder> exported = new ArrayList<IFolder>();
	/**
	 * Kept so that exportWritesTheObjectStream can assert the result of the export.
	 */
	private static boolean written;

	/** Stores /XmlProteins/ (Pathway1: A, B without text, C in A, link A to B, label on A; Pathway2) and /XmlGenes/Kinases/, and exports both. */
	@BeforeClass
	public static void storeAndExport() throws Exception {
		// Both operations get a ConverterRegistration before any export or import runs.
		ExportOperation.setCustomConverters(new ConverterRegistration());
		ImportXmlOperation.setCustomConverters(new ConverterRegistration());
		IFolder top = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		FolderOperation.addFolder(top, "XmlProteins", "membrane");
		FolderOperation.addFolder(top, "XmlGenes", "");
		proteins = byName(top.getSubFolders(), "XmlProteins");
		genes = byName(top.getSubFolders(), "XmlGenes");
		FolderOperation.addFolder(genes, "Kinases", "");
		// The status data is the new map. Grid and background are set on it afterwards and stored
		// by saveFolder, and folder() compares both.
		IMap map = (IMap) FolderOperation.addMap(proteins, "Pathway1", "signalling", CTX).getData();
		FolderOperation.addMap(proteins, "Pathway2", "", CTX);
		map.setGridX(7);
		map.setBackgroundColor(new LocalRGB(9, 8, 7));
		FolderOperation.saveFolder(proteins);
		// The creators below use a new DefaultContext with the same id as the map.
		IRootMapObject root = ContextAdapterPool.getInstance().getContextAdapter(CTX).createRootMapObject(map);
		DefaultContext ctx = new DefaultContext(CTX);
		ShapeCreator shapes = new ShapeCreator(new DefaultShapeObjectType(ctx, 10));
		IShape a = shapes.createNewMapObject(), b = shapes.createNewMapObject();
		root.addChild(a);
		root.addChild(b);
		a.addChild(shapes.createNewMapObject());
		a.setName("A");
		// b's text is null; text() turns null into "" so that both sides of a comparison match.
		b.setText(null);
		a.setLocation(new Location(5, 6));
		a.setSize(new Size(40, 30));
		a.setURL("http://example.org/a");
		a.setFillProperty(new FillProperty(new LocalRGB(1, 2, 3), Transparency.values()[1]));
		a.setLineProperty(new LineProperty(3, LineStyle.values()[1], new LocalRGB(4, 5, 6)));
		IConfigurableMapObject conf = (IConfigurableMapObject) a;
		conf.addTextProperties(Arrays.<IContextProperty>asList(new ContextProperty("gene", "abc", true)));
		conf.addNumberProperties(Arrays.<IContextProperty>asList(new ContextProperty("mass", "12", false)));
		ILink link = (ILink) new NewLinkCreator(new DefaultLinkObjectType(ctx, 20)).createNewMapObject();
		// The link is connected only by setting the parents of its ports; it is not added with
		// addChild.
		link.getSrcPort().setParent(a);
		link.getTargetPort().setParent(b);
		// i takes the values 1 and 2, giving two bend points: (1,2)/(3,1) and (2,2)/(3,2).
		for (int i = 1; i < 3; i++) {
			BendPoint p = new BendPoint(new HibernateBendpoint());
			p.setRelativeDimensions(new Size(i, 2), new Size(3, i));
			link.addBendPoint(p);
		}
		a.addLabel(shapes.createNewLabel());
		new DefaultSaveService().saveMap(root);

		// Both trees are loaded again from the database, so the export writes stored state.
		exported.add(FolderOperation.getFolderTree("/XmlProteins/"));
		exported.add(FolderOperation.getFolderTree("/XmlGenes/"));
		ExportOperation op = new ExportOperation();
		op.populateRootMapObjects(exported);
		xml = File.createTempFile("xmlexport", ".xml");
		xml.deleteOnExit();
		// The file is removed when the JVM exits.
		written = op.exportToXMLFile(exported, xml.getPath());
	}

	@Test
	public void exportWritesTheObjectStream() throws Exception {
		assertTrue(written);
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		// Looks for the root element and some element names in the raw text. The labelid element
		// shows that labels were written.
		for (String part : new String[] {"<object-stream>", "<foldername>Kinases</foldername>", "<mapname>Pathway1</mapname>", "<labelid>"}) {
			assertTrue(part, text.contains(part));
		}
	}

	@Test
	public void importGivesBackWhatWasExported() throws Exception {
		List<IFolder> folders = importXml();
		assertEquals(2, folders.size());
		// (?s) lets "." match line breaks. The pattern requires gene, link, two bends and label in
		// the order tree writes them, so the equality below cannot pass on empty content.
		assertTrue(folder(exported.get(0)).matches("(?s).*gene.*link.*bend.*bend.*label.*"));
		for (IFolder e : exported) {
			// Each imported folder is found by name and compared whole, including map UUIDs and
			// object ids.
			assertEquals(folder(e), folder(byName(folders, e.getName())));
		}
	}

	/** Replaces the stored /XmlProteins/ by its import, then loads it back. */
	@Test
	public void importedFolderIsStoredWithItsContents() throws Exception {
		// The stored original is deleted first, so the imported folder, which has the same name,
		// can be added to the root.
		IFolder imported = byName(importXml(), "XmlProteins");
		assertEquals(1, FolderOperation.deleteFolders(Collections.singletonList(exported.get(0)), IEPEProgressMonitor.NULL_MONITOR));
		IFolder top = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		assertTrue(FolderOperation.addFolder(top, imported).isOK());
		IMap map = byName(FolderOperation.getFolderTree("/XmlProteins/").getMaps(), "Pathway1");
		// Compares the tree taken at export time with the one loaded from the stored import.
		assertEquals(tree(pathway1(exported.get(0))), tree(ContextAdapterPool.getInstance().getContextAdapter(CTX).createRootMapObject(map)));
	}

	@SuppressWarnings("unchecked")
	private static List<IFolder> importXml() {
		return new ArrayList<IFolder>(new ImportXmlOperation().importFromXMLFile(xml.getPath()));
	}

	private static IRootMapObject pathway1(IFolder f) {
		return byName(f.getMaps(), "Pathway1").getTheSingleRootMapObject();
	}

	/**
	 * Throws AssertionError instead of returning null. name.equals also copes with an item whose
	 * name is null.
	 */
	private static <T extends IDataElement> T byName(Iterable<T> items, String name) {
		for (T item : items) {
			if (name.equals(item.getName())) {
				return item;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** A folder's fields, sub-folders, maps and map contents, as one string. */
	private static String folder(IFolder f) {
		// TreeMap sorts by key, so the string does not depend on list order. The "f" and "m"
		// prefixes keep a sub-folder and a map with the same name apart.
		Map<String, String> parts = new TreeMap<String, String>();
		for (IFolder sub : f.getSubFolders()) {
			parts.put("f" + sub.getName(), folder(sub));
		}
		for (IMap m : f.getMaps()) {
			parts.put("m" + m.getName(), m.getUUID() + m.getDescription() + m.getContextUUID() + m.getGridX()
					+ m.getGridY() + m.getBackgroundColor() + tree(m.getTheSingleRootMapObject()));
		}
		return f.getPath() + "|" + f.getDescription() + parts;
	}

	/** The fields the export writes for a map object, its links, labels and, in order, children. */
	private static String tree(IMapObject o) {
		Map<String, String> props = new TreeMap<String, String>();
		for (IContextProperty p : o.getImmutableTextProperties().values()) {
			props.put(p.getName(), p.getValue() + p.isVisible());
		}
		for (IContextProperty p : o.getImmutableNumberProperties().values()) {
			props.put(p.getName(), p.getValue() + p.isVisible());
		}
		// A null URL prints as "". Fill and line properties are dereferenced, so every object
		// compared needs both.
		String rc = o.getId() + "|" + text(o.getName()) + "|" + text(o.getDescription()) + "|"
				+ (o.getURL() == null ? "" : o.getURL()) + o.getLocation() + o.getSize() + o.getFillProperty().getColor()
				+ o.getFillProperty().getTransparency() + o.getLineProperty().getLineStyle() + o.getLineProperty().getWidth() + props;
		// Links are printed only from their source shape, so each link appears once.
		if (o instanceof IShape) {
			for (ILink l : ((IShape) o).getSourceLinks()) {
				rc += link(l);
			}
		}
		for (ILabel l : o.getLabels()) {
			rc += "label" + l.getId() + l.getLeader().getId();
		}
		// Children are appended in list order, so a change in order fails the comparison.
		for (IMapObject child : o.getChildren()) {
			rc += "[" + tree(child) + "]";
		}
		return rc;
	}

	private static String text(ITextProperty p) {
		return p == null || p.getString() == null ? "" : p.getString();
	}

	private static String link(ILink l) {
		String rc = "link" + l.getId() + l.getSrcPort().getId() + l.getSource().getId() + l.getTarget().getId() + l.getRouter()
				+ l.getSourceDecoratorOffset() + l.getTargetDecoratorOffset() + l.getSourceDecorator().getType()
				+ l.getTargetDecorator().getSize() + l.getTargetDecorator().getColour() + l.getLineProperty().getColor();
		// Bend points are printed in list order.
		for (IBendpoint p : l.getBendpoints()) {
			rc += "bend" + p.getFirstRelativeDimension() + p.getSecondRelativeDimension();
		}
		return rc;
	}

	@Test
	public void errorPaths() throws Exception {
		List<IFolder> one = Collections.singletonList(proteins);
		// Each call passes when exportToXMLFile throws a message starting with the constant: an
		// empty list, a null or empty path, or a path without .xml.
		expect(Collections.emptyList(), "x.xml", ExportOperation.NO_DATA_ERROR);
		expect(one, null, ExportOperation.NO_PATH_ERROR);
		expect(one, "", ExportOperation.NO_PATH_ERROR);
		expect(one, "out.txt", ExportOperation.XML_FILE_EXTENSION_ERROR);
		File overlap = new File(xml.getParentFile(), "xmloverlap.xml");
		overlap.delete();
		expect(Arrays.asList(genes, genes.getSubFolders().get(0)), overlap.getPath(), ExportOperation.OVERLAPPING_DATA_ERROR);
		assertFalse(overlap.exists());

		ImportXmlOperation imp = new ImportXmlOperation();
		File bad = File.createTempFile("notxml", ".xml");
		bad.deleteOnExit();
		Files.write(bad.toPath(), "not xml".getBytes("UTF-8"));
		// A missing file and a file that is not XML must each throw a RuntimeException whose
		// message contains the constant. fail throws an Error, so the catch does not swallow it.
		String[][] cases = {{"/no/such/file.xml", ImportXmlOperation.FILE_NOT_READABLE}, {bad.getPath(), ImportXmlOperation.DATA_FORMAT_ERROR}};
		for (String[] c : cases) {
			try {
				imp.importFromXMLFile(c[0]);
				fail(c[1]);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
			}
		}
		Set<Object> importees = new HashSet<Object>(Arrays.asList(proteins, byName(proteins.getMaps(), "Pathway2")));
		// The importees are a folder and a map that are both among the existing ones, so both
		// names clash. Against genes and no maps, the result is empty.
		Set<String> clash = imp.checkForImportFolderOrMapNameClash(importees, Arrays.asList(proteins), proteins.getMaps());
		assertEquals(new HashSet<String>(Arrays.asList("XmlProteins", "Pathway2")), clash);
		// The message is NAME_CLASH_ERROR, then the names, then " .". An empty set gives null.
		assertEquals(ImportXmlOperation.NAME_CLASH_ERROR + "Pathway2 .", imp.prepareImportFolderOrMapNameClashMessage(Collections.singleton("Pathway2")));
		assertTrue(imp.checkForImportFolderOrMapNameClash(importees, Arrays.asList(genes), new ArrayList<IMap>()).isEmpty());
		assertNull(imp.prepareImportFolderOrMapNameClashMessage(new HashSet<String>()));
	}

	/**
	 * Catching Exception does not catch the AssertionError from fail, so a missing exception still
	 * fails the test.
	 */
	private static void expect(List<?> roots, String path, String message) {
		try {
			new ExportOperation().exportToXMLFile(roots, path);
			fail(message);
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}
}
