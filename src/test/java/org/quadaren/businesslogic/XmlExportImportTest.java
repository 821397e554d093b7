package org.quadaren.businesslogic;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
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
	private static final String CTX = "xml-test-ctx";
	private static IFolder proteins, genes;
	private static File xml;
	private static List<IFolder> exported = new ArrayList<IFolder>();
	private static boolean written;

	/**
	 * Stores /XmlProteins/ (Pathway1: shapes A, B, C in A, a link A to B, a label on A; an empty
	 * Pathway2) and /XmlGenes/Kinases/, then exports both folders.
	 */
	@BeforeClass
	public static void storeAndExport() throws Exception {
		ExportOperation.setCustomConverters(new ConverterRegistration());
		ImportXmlOperation.setCustomConverters(new ConverterRegistration());
		IFolder top = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		FolderOperation.addFolder(top, "XmlProteins", "membrane");
		FolderOperation.addFolder(top, "XmlGenes", "");
		proteins = byName(top.getSubFolders(), "XmlProteins");
		genes = byName(top.getSubFolders(), "XmlGenes");
		FolderOperation.addFolder(genes, "Kinases", "");
		IMap map = (IMap) FolderOperation.addMap(proteins, "Pathway1", "signalling", CTX).getData();
		FolderOperation.addMap(proteins, "Pathway2", "", CTX);
		map.setGridX(7);
		map.setBackgroundColor(new LocalRGB(9, 8, 7));
		FolderOperation.saveFolder(proteins);
		IRootMapObject root = ContextAdapterPool.getInstance().getContextAdapter(CTX).createRootMapObject(map);
		DefaultContext ctx = new DefaultContext(CTX);
		ShapeCreator shapes = new ShapeCreator(new DefaultShapeObjectType(ctx, 10));
		IShape a = shapes.createNewMapObject(), b = shapes.createNewMapObject();
		root.addChild(a);
		root.addChild(b);
		a.addChild(shapes.createNewMapObject());
		a.setName("A");
		a.setLocation(new Location(5, 6));
		a.setSize(new Size(40, 30));
		a.setURL("http://example.org/a");
		a.setFillProperty(new FillProperty(new LocalRGB(1, 2, 3), Transparency.values()[1]));
		a.setLineProperty(new LineProperty(3, LineStyle.values()[1], new LocalRGB(4, 5, 6)));
		((IConfigurableMapObject) a).addTextProperties(Arrays.asList((IContextProperty) new ContextProperty("gene", "abc", true)));
		((IConfigurableMapObject) a).addNumberProperties(Arrays.asList((IContextProperty) new ContextProperty("mass", "12", false)));
		ILink link = (ILink) new NewLinkCreator(new DefaultLinkObjectType(ctx, 20)).createNewMapObject();
		link.getSrcPort().setParent(a);
		link.getTargetPort().setParent(b);
		for (int i = 1; i < 3; i++) {
			BendPoint p = new BendPoint(new HibernateBendpoint());
			p.setRelativeDimensions(new Size(i, 2), new Size(3, i));
			link.addBendPoint(p);
		}
		a.addLabel(shapes.createNewLabel());
		new DefaultSaveService().saveMap(root);

		exported.add(FolderOperation.getFolderTree("/XmlProteins/"));
		exported.add(FolderOperation.getFolderTree("/XmlGenes/"));
		ExportOperation op = new ExportOperation();
		op.populateRootMapObjects(exported);
		xml = File.createTempFile("xmlexport", ".xml");
		written = op.exportToXMLFile(exported, xml.getPath());
	}

	@Test
	public void exportWritesTheObjectStream() throws Exception {
		assertTrue(written);
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(text.startsWith("<object-stream>"));
		assertTrue(text.contains("<foldername>Kinases</foldername>"));
		assertTrue(text.contains("<mapname>Pathway1</mapname>"));
		assertTrue(text.contains("<labelid>"));
	}

	@Test
	public void importGivesBackWhatWasExportedAndCanBeStored() throws Exception {
		Set<?> imported = new ImportXmlOperation().importFromXMLFile(xml.getPath());
		List<IFolder> folders = new ArrayList<IFolder>();
		for (Object o : imported) {
			folders.add((IFolder) o);
		}
		assertEquals(2, folders.size());
		for (IFolder e : exported) {
			assertSameFolder(e, byName(folders, e.getName()));
		}
		// Replaces the stored folder by the imported one and loads it back.
		assertEquals(1, FolderOperation.deleteFolders(Collections.singletonList(exported.get(0)), IEPEProgressMonitor.NULL_MONITOR));
		IFolder top = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		assertTrue(FolderOperation.addFolder(top, byName(folders, "XmlProteins")).isOK());
		IMap map = byName(FolderOperation.getFolderTree("/XmlProteins/").getMaps(), "Pathway1");
		IRootMapObject root = ContextAdapterPool.getInstance().getContextAdapter(CTX).createRootMapObject(map);
		assertSameContents(byName(exported.get(0).getMaps(), "Pathway1").getTheSingleRootMapObject(), root);
	}

	private static <T extends IDataElement> T byName(Iterable<T> items, String name) {
		for (T item : items) {
			if (name.equals(item.getName())) {
				return item;
			}
		}
		throw new AssertionError("no " + name);
	}

	private static void assertSameFolder(IFolder e, IFolder a) {
		assertEquals(e.getPath(), a.getPath());
		assertEquals(e.getDescription(), a.getDescription());
		assertEquals(e.getSubFolders().size(), a.getSubFolders().size());
		for (IFolder sub : e.getSubFolders()) {
			assertSameFolder(sub, byName(a.getSubFolders(), sub.getName()));
		}
		assertEquals(e.getMaps().size(), a.getMaps().size());
		for (IMap em : e.getMaps()) {
			IMap am = byName(a.getMaps(), em.getName());
			assertEquals(em.getUUID(), am.getUUID());
			assertEquals(em.getDescription(), am.getDescription());
			assertEquals(em.getContextUUID(), am.getContextUUID());
			assertEquals(em.getGridX(), am.getGridX());
			assertEquals(em.getGridY(), am.getGridY());
			assertEquals(em.getBackgroundColor(), am.getBackgroundColor());
			assertSameContents(em.getTheSingleRootMapObject(), am.getTheSingleRootMapObject());
		}
	}

	/** Compares two roots: the object trees, and the link and label of a first shape. */
	private static void assertSameContents(IRootMapObject e, IRootMapObject a) {
		assertSameObject(e, a);
		if (e.getChildren().isEmpty()) {
			return;
		}
		IShape eA = (IShape) e.getChildren().get(0), aA = (IShape) a.getChildren().get(0);
		ILink el = eA.getSourceLinks().get(0), al = aA.getSourceLinks().get(0);
		assertEquals(el.getId(), al.getId());
		assertEquals(el.getSrcPort().getId(), al.getSrcPort().getId());
		assertSame(aA, al.getSource());
		assertEquals(el.getTarget().getId(), al.getTarget().getId());
		assertEquals(el.getRouter(), al.getRouter());
		assertEquals(el.getTargetDecoratorOffset(), al.getTargetDecoratorOffset());
		assertEquals(el.getSourceDecorator().getType(), al.getSourceDecorator().getType());
		assertEquals(el.getTargetDecorator().getSize(), al.getTargetDecorator().getSize());
		assertEquals(el.getTargetDecorator().getColour(), al.getTargetDecorator().getColour());
		assertEquals(2, al.getBendpoints().size());
		assertEquals(el.getBendpoints().get(1).getSecondRelativeDimension(), al.getBendpoints().get(1).getSecondRelativeDimension());
		assertEquals(el.getLineProperty().getColor(), al.getLineProperty().getColor());
		assertEquals(1, aA.getLabels().size());
		assertEquals(eA.getLabels().get(0).getId(), aA.getLabels().get(0).getId());
		assertSame(aA, aA.getLabels().get(0).getLeader());
	}

	/** Compares the fields the export writes, down the whole subtree in order. */
	private static void assertSameObject(IMapObject e, IMapObject a) {
		assertEquals(e.getId(), a.getId());
		assertEquals(text(e.getName()), text(a.getName()));
		assertEquals(text(e.getDescription()), text(a.getDescription()));
		assertEquals(e.getURL() == null ? "" : e.getURL(), a.getURL());
		assertEquals(e.getLocation(), a.getLocation());
		assertEquals(e.getSize(), a.getSize());
		assertEquals(e.getFillProperty().getColor(), a.getFillProperty().getColor());
		assertEquals(e.getFillProperty().getTransparency(), a.getFillProperty().getTransparency());
		assertEquals(e.getLineProperty().getLineStyle(), a.getLineProperty().getLineStyle());
		assertEquals(e.getLineProperty().getWidth(), a.getLineProperty().getWidth());
		assertEquals(values(e.getImmutableTextProperties()), values(a.getImmutableTextProperties()));
		assertEquals(values(e.getImmutableNumberProperties()), values(a.getImmutableNumberProperties()));
		assertEquals(e.getChildren().size(), a.getChildren().size());
		for (int i = 0; i < e.getChildren().size(); i++) {
			assertSameObject(e.getChildren().get(i), a.getChildren().get(i));
		}
	}

	private static String text(ITextProperty p) {
		return p == null || p.getString() == null ? "" : p.getString();
	}

	private static Map<String, String> values(Map<String, IContextProperty> props) {
		Map<String, String> rc = new HashMap<String, String>();
		for (IContextProperty p : props.values()) {
			rc.put(p.getName(), p.getValue() + "/" + p.isVisible());
		}
		return rc;
	}

	@Test
	public void errorPaths() throws Exception {
		List<IFolder> one = Collections.singletonList(proteins);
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
		Files.write(bad.toPath(), "not xml".getBytes("UTF-8"));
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
		Set<String> clash = imp.checkForImportFolderOrMapNameClash(importees, Arrays.asList(proteins), proteins.getMaps());
		assertEquals(new HashSet<String>(Arrays.asList("XmlProteins", "Pathway2")), clash);
		assertEquals(ImportXmlOperation.NAME_CLASH_ERROR + "Pathway2 .", imp.prepareImportFolderOrMapNameClashMessage(Collections.singleton("Pathway2")));
		assertTrue(imp.checkForImportFolderOrMapNameClash(importees, Arrays.asList(genes), new ArrayList<IMap>()).isEmpty());
		assertNull(imp.prepareImportFolderOrMapNameClashMessage(new HashSet<String>()));
	}

	private static void expect(List<?> roots, String path, String message) {
		try {
			new ExportOperation().exportToXMLFile(roots, path);
			fail(message);
		} catch (IOException | RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}
}
