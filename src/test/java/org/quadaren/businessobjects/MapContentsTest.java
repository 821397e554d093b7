/*
 * Each test gets a new folder ContentsN under the shared root, holding one map Pathway1 in context
 * ctx-contents, together with that map's root object from the context adapter. build adds fixed
 * content (shapes A, B and C inside A, a link from A to B, a label on A) and saves it, and
 * assertSameContents checks that content on a root loaded elsewhere. reload goes through
 * getFolderTree and the context adapter, so the checks see stored state. The remaining tests work
 * on in-memory objects: child order, moving a label, typed properties and where a label is placed.
 */
package org.quadaren.businessobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;
import org.quadaren.businesslogic.FolderOperation;
import org.quadaren.businesslogic.IEPEProgressMonitor;
import org.quadaren.businesslogic.MapOperation;
import org.quadaren.businessobjects.constants.ArrowheadStyle;
import org.quadaren.businessobjects.constants.ConnectionRouter;
import org.quadaren.businessobjects.constants.EditableGraphicalAttribute;
import org.quadaren.businessobjects.constants.LineStyle;
import org.quadaren.businessobjects.constants.Transparency;
import org.quadaren.businessobjectsAPI.FillProperty;
import org.quadaren.businessobjectsAPI.IBendpoint;
import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IContextProperty;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.LineProperty;
import org.quadaren.businessobjectsAPI.LocalRGB;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;
import org.quadaren.contextadapter.ContextAdapterPool;
import org.quadaren.contextadapter.creators.NewLinkCreator;
import org.quadaren.contextadapter.creators.RootMapObjectCreator;
import org.quadaren.contextadapter.creators.ShapeCreator;
import org.quadaren.contextadapter.defaultca.DefaultContext;
import org.quadaren.contextadapter.defaultca.creators.DefaultLinkObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultRootMapObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultShapeObjectType;
import org.quadaren.contextadapter.publicapi.IPropertyDefinition;
import org.quadaren.contextadapter.publicapi.IPropertyDefinitionFilter;
import org.quadaren.contextadapterDefault.DefaultSaveService;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.pojos.HibernateAbstractMapObject;
import org.quadaren.hibernate.pojos.HibernateBendpoint;
import org.quadaren.hibernate.pojos.HibernateShape;
import org.quadaren.properties.ContextProperty;
import org.quadaren.utilities.HibernateUtil;

/**
 * Map contents built with the creators, saved, loaded through the context adapter and copied.
 */
public class MapContentsTest {
	private static final String CTX = "ctx-contents";
	private static final DefaultContext CONTEXT = new DefaultContext(CTX);
	/**
	 * Static, so it keeps counting across the test instances JUnit makes. Each test therefore gets
	 * its own folder name, because this database is not emptied.
	 */
	private static int folderCount;

	private final ShapeCreator shapes = new ShapeCreator(new DefaultShapeObjectType(CONTEXT, 10));
	private IFolder top;
	private IFolder folder;
	private IMap map;
	private IRootMapObject root;
	private IShape a, b, c;
	private ILink link;
	private ILabel label;

	@Before
	public void makeMap() {
		top = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		// Pre-increment, so the first folder is Contents1.
		String name = "Contents" + (++folderCount);
		FolderOperation.addFolder(top, name, "");
		folder = named(top.getSubFolders(), name);
		map = (IMap) FolderOperation.addMap(folder, "Pathway1", "", CTX).getData();
		// Loaded before any content is added. build and the other tests add children to this root.
		root = load(map);
	}

	private static IFolder named(List<IFolder> folders, String name) {
		for (IFolder f : folders) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		throw new AssertionError(name);
	}

	private static IRootMapObject load(IMap map) {
		return ContextAdapterPool.getInstance().getContextAdapter(map.getContextUUID()).createRootMapObject(map);
	}

	/** Loads the folder's map anew from the database. */
	private IRootMapObject reload(String folderName) throws Exception {
		// Takes the first map of the folder; each folder here holds one map.
		IFolder stored = named(FolderOperation.getFolderTree("/").getSubFolders(), folderName);
		return load(stored.getMaps().get(0));
	}

	private static List<IContextProperty> props(IContextProperty... properties) {
		return Arrays.asList(properties);
	}

	private void build() throws Exception {
		a = shapes.createNewMapObject();
		b = shapes.createNewMapObject();
		c = shapes.createNewMapObject();
		root.addChild(a);
		root.addChild(b);
		a.addChild(c);
		a.setName("A");
		b.setName("B");
		c.setName("C");
		// C's location is relative to A's. Its absolute location is (100+5, 50+7) = (105, 57),
		// which assertSameContents checks.
		a.setLocation(new Location(100, 50));
		c.setLocation(new Location(5, 7));
		a.setSize(new Size(80, 60));
		a.setURL("http://example.org/a");
		a.setFillProperty(new FillProperty(new LocalRGB(1, 2, 3), Transparency.values()[2]));
		a.setLineProperty(new LineProperty(3, LineStyle.DASHED, new LocalRGB(4, 5, 6)));
		((IConfigurableMapObject) a).addTextProperties(props(new ContextProperty("gene", "abc", true)));
		((IConfigurableMapObject) a).addNumberProperties(props(new ContextProperty("mass", "12", false)));
		link = (ILink) new NewLinkCreator(new DefaultLinkObjectType(CONTEXT, 20)).createNewMapObject();
		// The link is connected only through its port parents.
		link.getSrcPort().setParent(a);
		link.getTargetPort().setParent(b);
		for (int i = 1; i <= 2; i++) {
			BendPoint point = new BendPoint(new HibernateBendpoint());
			point.setRelativeDimensions(new Size(i, 2), new Size(3, i));
			link.addBendPoint(point);
		}
		link.setRouter(ConnectionRouter.MANHATTAN);
		link.setSourceDecoratorOffset(3);
		link.setTargetDecorator(new LinkDecorator(ArrowheadStyle.DIAMOND, new Size(9, 9), new LocalRGB(7, 8, 9)));
		label = shapes.createNewLabel();
		label.setPropertyToDisplay("gene");
		a.addLabel(label);
		new DefaultSaveService().saveMap(root);
	}

	/** The tree under root as "name(children)" with names and ids. */
	private static String tree(IMapObject o) {
		// Writes each name followed by its children in brackets. The root's name prints as empty,
		// so the expected strings start with "(".
		StringBuilder rc = new StringBuilder(o.getName().getString() + "(");
		for (IMapObject child : o.getChildren()) {
			rc.append(tree(child));
		}
		return rc.append(")").toString();
	}

	private static List<String> ids(IMapObject o) {
		// Ids in pre-order. Equal lists mean the same ids in the same tree positions.
		List<String> rc = new ArrayList<String>(Collections.singletonList(o.getId()));
		for (IMapObject child : o.getChildren()) {
			rc.addAll(ids(child));
		}
		return rc;
	}

	/** Checks that a loaded root holds the built contents, apart from ids. */
	private void assertSameContents(IRootMapObject loaded) {
		assertEquals("(A(C())B())", tree(loaded));
		IShape a2 = (IShape) loaded.getChildren().get(0);
		assertEquals(new Location(105, 57), a2.getChildren().get(0).getAbsoluteLocation());
		assertEquals(new Size(80, 60), a2.getSize());
		assertEquals("http://example.org/a", a2.getURL());
		assertEquals(new LocalRGB(1, 2, 3), a2.getFillProperty().getColor());
		assertEquals(Transparency.values()[2], a2.getFillProperty().getTransparency());
		assertEquals(LineStyle.DASHED, a2.getLineProperty().getLineStyle());
		assertEquals(3, a2.getLineProperty().getWidth());
		assertEquals(new LocalRGB(4, 5, 6), a2.getLineProperty().getColor());
		assertEquals("abc", a2.getImmutableTextProperties().get("gene").getValue());
		assertTrue(a2.getImmutableTextProperties().get("gene").isVisible());
		assertFalse(a2.getImmutableNumberProperties().get("mass").isVisible());
		assertEquals("12", a2.getImmutableNumberProperties().get("mass").getValue());
		assertEquals("gene", a2.getLabels().get(0).getPropertyToDisplay());
		// The label's leader must be the same loaded instance as A, not an equal copy.
		assertSame(a2, a2.getLabels().get(0).getLeader());
		ILink link2 = a2.getSourceLinks().get(0);
		assertSame(a2, link2.getSource());
		// Source and target resolve to the loaded instances of A and B.
		assertSame(loaded.getChildren().get(1), link2.getTarget());
		assertEquals(ConnectionRouter.MANHATTAN, link2.getRouter());
		assertEquals(3, link2.getSourceDecoratorOffset());
		assertEquals(ArrowheadStyle.DIAMOND, link2.getTargetDecorator().getType());
		assertEquals(new Size(9, 9), link2.getTargetDecorator().getSize());
		assertEquals(new LocalRGB(7, 8, 9), link2.getTargetDecorator().getColour());
		List<IBendpoint> points = link2.getBendpoints();
		assertEquals(2, points.size());
		assertEquals(new Size(2, 2), points.get(1).getFirstRelativeDimension());
		assertEquals(new Size(3, 2), points.get(1).getSecondRelativeDimension());
	}

	@Test
	public void emptyMapLoadsItsSingleRoot() {
		// The pool returns the same adapter on every call.
		assertSame(ContextAdapterPool.getInstance().getContextAdapter(CTX), ContextAdapterPool.getInstance().getContextAdapter(CTX));
		assertSame(root, map.getTheSingleRootMapObject());
		assertEquals(1, map.getRootMapObjects().size());
		assertTrue(root.isRoot());
		assertTrue(root.getChildren().isEmpty());
		assertTrue(((AbstractMapObject) root).getObjectType() instanceof DefaultRootMapObjectType);
		// The stored type code matches the code of the object type.
		assertEquals(((AbstractMapObject) root).getPersistenceObject().getPersistedObjectType(), ((AbstractMapObject) root).getObjectType().getTypeCode());
		IMapObject created = new RootMapObjectCreator(new DefaultRootMapObjectType(CONTEXT, 1)).createNewMapObject();
		// A new root object lets its fill colour be edited but not its line colour.
		assertTrue(created.isEditableAttribute(EditableGraphicalAttribute.FILL_COLOUR));
		assertFalse(created.isEditableAttribute(EditableGraphicalAttribute.LINE_COLOUR));
	}

	@Test
	public void builtContentsAreSavedAndLoaded() throws Exception {
		build();
		try {
			// A malformed URL throws and leaves the earlier URL in place.
			a.setURL("ht tp://x y");
			fail();
		} catch (MalformedURLException e) {
			assertEquals("http://example.org/a", a.getURL());
		}
		IRootMapObject loaded = reload(folder.getName());
		// The loaded tree keeps every id, in the same order.
		assertEquals(ids(root), ids(loaded));
		assertSameContents(loaded);
		ILink link2 = ((IShape) loaded.getChildren().get(0)).getSourceLinks().get(0);
		assertEquals(link.getId(), link2.getId());
		assertEquals(link.getSrcPort().getId(), link2.getSrcPort().getId());
		assertEquals(label.getId(), loaded.getChildren().get(0).getLabels().get(0).getId());
	}

	@Test
	public void aMapThatFailsValidationIsNotSaved() throws Exception {
		final List<IRootMapObject> postSaved = new ArrayList<IRootMapObject>();
		root.addChild(shapes.createNewMapObject());
		// validateMap returns false, and the override of performPostSaveMapOperations records any
		// call. The test expects neither the hook to run nor the added child to be stored.
		new DefaultSaveService() {
			@Override
			public boolean validateMap(IRootMapObject mapRoot) {
				return false;
			}

			@Override
			public void performPostSaveMapOperations() {
				postSaved.add(root);
			}
		}.saveMap(root);
		assertTrue(postSaved.isEmpty());
		assertTrue(reload(folder.getName()).getChildren().isEmpty());
	}

	@Test
	public void removedObjectsAreDeletedOnSave() throws Exception {
		build();
		// Both removals happen in memory only. The save below must delete their rows, and the
		// count query checks this by objectUUID.
		a.removeChild(c);
		a.removeLabel(label);
		new DefaultSaveService().saveMap(root);
		IMapObject a2 = reload(folder.getName()).getChildren().get(0);
		assertTrue(a2.getChildren().isEmpty());
		assertTrue(a2.getLabels().isEmpty());
		Session session = HibernateUtil.getSessionFactory().openSession();
		Number stored = (Number) session.createQuery("select count(*) from HibernateAbstractMapObject o where o.objectUUID in (:ids)")
				.setParameterList("ids", Arrays.asList(c.getId(), label.getId())).uniqueResult();
		session.close();
		assertEquals(0, stored.intValue());
	}

	@Test
	public void linksOfARemovedShapeAndOfItsChildrenAreDeletedOnSave() throws Exception {
		build();
		// This second link runs from B to C, and C is a child of A. Removing A must delete the
		// link attached to A and the link attached to its child C, together with all four ports,
		// and must also clear B's in-memory link lists.
		ILink inner = (ILink) new NewLinkCreator(new DefaultLinkObjectType(CONTEXT, 20)).createNewMapObject();
		inner.getSrcPort().setParent(b);
		inner.getTargetPort().setParent(c);
		new DefaultSaveService().saveMap(root);
		root.removeChild(a);
		new DefaultSaveService().saveMap(root);
		assertTrue(b.getSourceLinks().isEmpty());
		assertTrue(b.getTargetLinks().isEmpty());
		IRootMapObject loaded = reload(folder.getName());
		assertEquals("(B())", tree(loaded));
		assertTrue(((IShape) loaded.getChildren().get(0)).getSourceLinks().isEmpty());
		assertTrue(((IShape) loaded.getChildren().get(0)).getTargetLinks().isEmpty());
		Session session = HibernateUtil.getSessionFactory().openSession();
		Number stored = (Number) session.createQuery("select count(*) from HibernateAbstractMapObject o where o.objectUUID in (:ids)")
				.setParameterList("ids", Arrays.asList(link.getId(), link.getSrcPort().getId(), link.getTargetPort().getId(),
						inner.getId(), inner.getSrcPort().getId(), inner.getTargetPort().getId())).uniqueResult();
		session.close();
		assertEquals(0, stored.intValue());
	}

	@Test
	public void mapsAreCopiedWithNewIds() throws Exception {
		build();
		// The copy gets a new UUID but keeps the name.
		IMap copy = MapOperation.getMapCopy(map.getUUID(), false, IEPEProgressMonitor.NULL_MONITOR);
		assertNotEquals(map.getUUID(), copy.getUUID());
		assertEquals("Pathway1", copy.getName());
		HibernateAbstractMapObject plain = new HibernateAbstractMapObject();
		// A default object with no fields set can be copied, and the copy compares similar to it.
		assertTrue(plain.getCopy().isSimilar(plain));

		// Copying the folder into its own parent names the copy "Copy of " plus the name. The copy
		// has the same contents, and the retainAll check shows that no id is shared with the
		// original.
		assertEquals(1, FolderOperation.copyFolderInto(folder, top));
		IRootMapObject copied = reload("Copy of " + folder.getName());
		assertSameContents(copied);
		Set<String> shared = new HashSet<String>(ids(copied));
		shared.retainAll(ids(root));
		assertTrue(shared.isEmpty());
	}

	@Test
	public void childOrderFollowsIndexesAndIsStored() throws Exception {
		a = shapes.createNewMapObject();
		b = shapes.createNewMapObject();
		c = shapes.createNewMapObject();
		a.setName("A");
		b.setName("B");
		c.setName("C");
		root.addChild(a);
		root.addChild(b);
		((AbstractMapObject) root).addChildAtIndex(c, 0);
		// Inserting C at index 0 gives C, A, B. Moving B to 0 then gives B, C, A.
		assertEquals("(C()A()B())", tree(root));
		((AbstractMapObject) root).setChildIndex(b, 0);
		assertEquals("(B()C()A())", tree(root));
		try {
			((AbstractMapObject) root).setChildIndex(b, 3);
			fail();
		} catch (IllegalArgumentException e) {
		}
		new DefaultSaveService().saveMap(root);
		// The order set in memory survives save and reload.
		assertEquals("(B()C()A())", tree(reload(folder.getName())));

		HibernateShape first = new HibernateShape(), second = new HibernateShape(), moved = new HibernateShape();
		first.addChild(new HibernateShape());
		second.addChild(moved);
		// Adding moved to first also takes it out of second and sets its parent.
		first.addChildAtIndex(moved, 0);
		assertSame(first, moved.getParent());
		assertTrue(second.getChildren().isEmpty());
	}

	@Test
	public void labelMovesToItsNewLeader() {
		a = shapes.createNewMapObject();
		b = shapes.createNewMapObject();
		label = shapes.createNewLabel();
		a.addLabel(label);
		// Adding the label to b moves it off a.
		b.addLabel(label);
		assertTrue(a.getLabels().isEmpty());
		assertEquals(Collections.singletonList(label), b.getLabels());
		assertSame(b, label.getLeader());
		// The label's persistence object has b's persistence object as its leader, so both layers
		// agree.
		assertSame(((AbstractMapObject) b).getPersistenceObject(),
				((IHibernateLabel) ((AbstractMapObject) label).getPersistenceObject()).getLeader());
	}

	/** A property definition of a test object type. */
	private static IPropertyDefinition definition(final String name, final boolean visualisable) {
		// Every definition has the value "1" and is editable; only the name and visualisable
		// differ.
		return new IPropertyDefinition() {
			public String getName() {
				return name;
			}

			public String getValue() {
				return "1";
			}

			public boolean isVisualisable() {
				return visualisable;
			}

			public boolean isEditable() {
				return true;
			}
		};
	}

	/** A filter with one text, one number and one formatted-text definition. */
	private static final IPropertyDefinitionFilter FILTER = new IPropertyDefinitionFilter() {
		// gene and note are visualisable and mass is not.
		private final IPropertyDefinition text = definition("gene", true), number = definition("mass", false), formatted = definition("note", true);

		public Iterator<IPropertyDefinition> getAllPropertiesIterator() {
			return Arrays.asList(text, number, formatted).iterator();
		}

		public Set<IPropertyDefinition> getTextProperties() {
			return Collections.singleton(text);
		}

		public Set<IPropertyDefinition> getNumberProperties() {
			return Collections.singleton(number);
		}

		public Set<IPropertyDefinition> getFormattedTextProperties() {
			return Collections.singleton(formatted);
		}
	};

	@Test
	public void typedPropertiesAndTheirVisibilityFollowTheType() {
		// The link type supplies the filter through getPropertyDefinitionFilter and the shape type
		// through getPropertiesFilter. Each definition lands in the map of its own kind.
		IMapObject newLink = new NewLinkCreator(new DefaultLinkObjectType(CONTEXT, 21) {
			@Override
			public IPropertyDefinitionFilter getPropertyDefinitionFilter() {
				return FILTER;
			}
		}).createNewMapObject();
		assertEquals(Collections.singleton("gene"), newLink.getImmutableTextProperties().keySet());
		assertEquals(Collections.singleton("mass"), newLink.getImmutableNumberProperties().keySet());
		assertEquals(Collections.singleton("note"), newLink.getImmutableFormattedTextProperties().keySet());

		IShape shape = new ShapeCreator(new DefaultShapeObjectType(CONTEXT, 11) {
			@Override
			public IPropertyDefinitionFilter getPropertiesFilter() {
				return FILTER;
			}
		}).createNewMapObject();
		AbstractMapObject configured = (AbstractMapObject) shape;
		configured.setPropertyVisibility("gene", true);
		assertTrue(configured.isPropertyVisible("gene"));
		// Two visualisable properties, gene and note.
		assertEquals(2, configured.getVisualizableProperties().size());
		try {
			// mass is not visualisable, so making it visible throws IllegalStateException and
			// leaves it hidden.
			configured.setPropertyVisibility("mass", true);
			fail();
		} catch (IllegalStateException e) {
			assertFalse(configured.isPropertyVisible("mass"));
		}
	}

	@Test
	public void defaultLabelPlaceIsBelowTheObject() {
		a = shapes.createNewMapObject();
		c = shapes.createNewMapObject();
		root.addChild(a);
		a.addChild(c);
		a.setLocation(new Location(10, 20));
		c.setLocation(new Location(1, 2));
		c.setSize(new Size(30, 40));
		// C's absolute location is (10+1, 20+2) = (11, 22). The label goes 40 below that, at the
		// height of C, which gives (11, 62).
		assertEquals(new Location(11, 62), ((IConfigurableMapObject) c).calculateLabelLocation());
	}
}
