/*
 * Checks FolderOperation and the folder and map factories against a database that is emptied
 * before each test. Every test starts from a new root holding Proteins (described "membrane") and
 * Genes, with Kinases under Proteins. Results are checked by loading the tree again through
 * reload, so the tests see what was stored and not only the objects they changed. Rename, move,
 * copy and delete return an int, and the tests require each exact value.
 */
package org.quadaren.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;
import org.quadaren.businessobjectsAPI.IDataElement;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.NameExistsException;
import org.quadaren.exceptions.ParentNullException;
import org.quadaren.exceptions.RootFolderExistsException;
import org.quadaren.factories.FolderFactory;
import org.quadaren.factories.MapFactory;
import org.quadaren.utilities.HibernateUtil;

/**
 * The folder tree and the maps in its folders, stored in an emptied in-memory database and
 * checked again after reloading the tree.
 */
public class FolderOperationTest {
	/**
	 * The root made in emptyDatabase. Tests take sub-folders from its in-memory children, which
	 * the addFolder calls have already updated.
	 */
	private IFolder root;

	@Before
	public void emptyDatabase() {
		Session session = HibernateUtil.getSessionFactory().openSession();
		session.beginTransaction();
		// This statement empties every table of the PUBLIC schema and restarts the identity
		// counters. It commits by itself, so closing the session without a commit still leaves the
		// database empty.
		session.createNativeQuery("TRUNCATE SCHEMA PUBLIC RESTART IDENTITY AND COMMIT NO CHECK").executeUpdate();
		session.close();
		// No root exists after the truncation, so this call makes and saves a new one.
		root = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		FolderOperation.addFolder(root, "Proteins", "membrane");
		FolderOperation.addFolder(root, "Genes", "");
		// Proteins must already have been added, because sub looks it up in root's in-memory
		// children; if it is missing, sub returns null.
		FolderOperation.addFolder(sub(root, "Proteins"), "Kinases", "");
	}

	/**
	 * Returns the first element whose name matches exactly, or null when none does. assertNull
	 * relies on that null to show that a folder is absent.
	 */
	static <T extends IDataElement> T named(List<T> elements, String name) {
		for (T element : elements) {
			if (element.getName().equals(name)) {
				return element;
			}
		}
		return null;
	}

	static IFolder sub(IFolder folder, String name) {
		return named(folder.getSubFolders(), name);
	}

	/**
	 * Loads the whole tree from "/" and walks one path segment at a time. substring(1) drops the
	 * leading slash and empty segments are skipped, so "/" gives [""] and returns the root itself,
	 * while "/Proteins/Kinases" walks Proteins and then Kinases. A missing last segment returns
	 * null.
	 */
	private static IFolder reload(String path) throws Exception {
		IFolder tree = FolderOperation.getFolderTree("/");
		for (String name : path.substring(1).split("/")) {
			tree = name.isEmpty() ? tree : sub(tree, name);
		}
		return tree;
	}

	@Test
	public void foldersAreStoredRenamedMovedCopiedAndDeleted() throws Exception {
		assertEquals("/", root.getPath());
		// A second call finds the stored root and does not make a new one.
		assertEquals(root, FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew());
		assertEquals("membrane", reload("/Proteins").getDescription());
		assertEquals("/Proteins/Kinases/", reload("/Proteins/Kinases").getPath());
		assertEquals("/Genes/", reload("/Genes").getPath());
		assertEquals(2, reload("/").getSubFolders().size());

		IFolder proteins = sub(root, "Proteins");
		// The rename changes the same proteins object, so later uses of proteins refer to Enzymes.
		assertEquals(1, FolderOperation.renameFolder(proteins, "Enzymes"));
		assertNull(reload("/Proteins"));
		assertEquals("/Enzymes/Kinases/", reload("/Enzymes/Kinases").getPath());

		FolderOperation.addMap(proteins, "Pathway1", "", "ctx-folders");
		assertEquals(1, FolderOperation.copyFolderInto(proteins, sub(root, "Genes")));
		assertEquals("/Genes/Enzymes/Kinases/", reload("/Genes/Enzymes/Kinases").getPath());
		assertEquals(1, reload("/Genes/Enzymes").getMaps().size());

		IFolder genes = sub(root, "Genes");
		assertEquals(1, FolderOperation.moveFolder(sub(proteins, "Kinases"), genes));
		assertEquals("/Genes/Kinases/", reload("/Genes/Kinases").getPath());
		assertTrue(reload("/Enzymes").getSubFolders().isEmpty());

		// The list also holds Kinases, which lies inside another listed folder. The count query
		// afterwards shows that no HibernateMap rows remain, neither the map nor its copy.
		assertEquals(1, FolderOperation.deleteFolders(Arrays.asList(proteins, genes, sub(genes, "Kinases")), IEPEProgressMonitor.NULL_MONITOR));
		assertTrue(reload("/").getSubFolders().isEmpty());
		Session session = HibernateUtil.getSessionFactory().openSession();
		assertEquals(0L, session.createQuery("select count(*) from HibernateMap").uniqueResult());
		session.close();
	}

	@Test
	public void mapsAreStoredInTheirFolder() throws Exception {
		IFolder proteins = sub(root, "Proteins");
		// The status data is the new map; reloading it must give the same UUID, description and
		// context id.
		IStatus status = FolderOperation.addMap(proteins, "Pathway1", "signalling", "ctx-1");
		assertTrue(status.isOK());
		IMap map = (IMap) status.getData();
		IMap stored = named(reload("/Proteins").getMaps(), "Pathway1");
		assertEquals(map.getUUID(), stored.getUUID());
		assertEquals("signalling", stored.getDescription());
		assertEquals("ctx-1", stored.getContextUUID());

		// A duplicate name and a name containing "/" are both refused with WARNING and add
		// nothing, so the count stays at 1.
		assertEquals(IStatus.WARNING, FolderOperation.addMap(proteins, "Pathway1", "", "ctx-1").getSeverity());
		assertEquals(IStatus.WARNING, FolderOperation.addMap(proteins, "a/b", "", "ctx-1").getSeverity());
		assertEquals(1, reload("/Proteins").getMaps().size());
	}

	@Test
	public void badFolderRequestsAreRefused() throws Exception {
		assertEquals(IStatus.WARNING, FolderOperation.addFolder(root, "bad/name", "").getSeverity());
		assertEquals(IStatus.WARNING, FolderOperation.addFolder(root, "", "").getSeverity());
		IStatus clash = FolderOperation.addFolder(root, "Genes", "");
		assertEquals(IStatus.WARNING, clash.getSeverity());
		// The exact message text is part of the contract.
		assertEquals("The following name clashes with an existing folder: Genes", clash.getMessage());
		assertEquals(2, reload("/").getSubFolders().size());

		IFolder proteins = sub(root, "Proteins"), genes = sub(root, "Genes"), kinases = sub(proteins, "Kinases");
		// Each refused request returns the code asserted here. The values are pinned as numbers,
		// so a changed code fails the test.
		assertEquals(7, FolderOperation.renameFolder(root, "x"));
		assertEquals(10, FolderOperation.renameFolder(proteins, "a/b"));
		assertEquals(4, FolderOperation.renameFolder(proteins, "Genes"));

		assertEquals(7, FolderOperation.moveFolder(root, genes));
		assertEquals(2, FolderOperation.moveFolder(genes, genes));
		assertEquals(9, FolderOperation.moveFolder(kinases, proteins));
		// This puts a second Kinases in genes before the move. The move then returns 4, the same
		// code as renaming Proteins to the existing Genes.
		FolderOperation.addFolder(genes, "Kinases", "");
		assertEquals(4, FolderOperation.moveFolder(kinases, genes));
		// Moves Proteins into its own child Kinases.
		assertEquals(8, FolderOperation.moveFolder(proteins, kinases));

		assertEquals(1, FolderOperation.copyFolderInto(root, genes));
		assertEquals(4, FolderOperation.copyFolderInto(root, genes));
		assertEquals(7, FolderOperation.deleteFolders(Arrays.asList(root), IEPEProgressMonitor.NULL_MONITOR));
		assertNotNull(reload("/Proteins"));
	}

	@Test
	public void factoriesCheckNamesAndParents() throws Exception {
		FolderFactory folders = new FolderFactory();
		// A null description is accepted, and the factory sets the path and parent without saving
		// anything. The empty catch blocks below accept the expected exception; fail() runs only
		// when none is thrown.
		IFolder made = folders.createFolder("Lipids", null, root);
		assertEquals("/Lipids/", made.getPath());
		assertSame(root, made.getParent());
		try {
			folders.createFolder("a/b", "", root);
			fail();
		} catch (InvalidNameException e) {
		}
		try {
			folders.createFolder("Lipids", "", null);
			fail();
		} catch (ParentNullException e) {
		}
		try {
			// Genes already exists under root, so the name clashes.
			folders.createFolder("Genes", "", root);
			fail();
		} catch (NameExistsException e) {
		}
		MapFactory maps = new MapFactory();
		// The first "M" is added to root, which makes the second call with the same name clash.
		maps.createMap("M", null, null, null, root, "ctx");
		try {
			maps.createMap("M", null, null, null, root, "ctx");
			fail();
		} catch (NameExistsException e) {
		}
		try {
			maps.createMap("M", null, null, null, null, "ctx");
			fail();
		} catch (ParentNullException e) {
		}
		try {
			maps.createMap("", null, null, null, root, "ctx");
			fail();
		} catch (InvalidNameException e) {
		}
	}

	@Test
	public void rootFolderIsMadeOnlyWhenNoneExists() throws Exception {
		assertEquals(root, FolderOperation.loadRootFolder(HibernateUtil.getSessionFactory()));
		try {
			// With a root already stored, a second root is refused.
			FolderFactory.createRootFolder(HibernateUtil.getSessionFactory());
			fail();
		} catch (RootFolderExistsException e) {
		}
		Session session = HibernateUtil.getSessionFactory().openSession();
		session.beginTransaction();
		// After emptying the database again, loadRootFolder makes a new root with path "/" instead
		// of failing.
		session.createNativeQuery("TRUNCATE SCHEMA PUBLIC RESTART IDENTITY AND COMMIT NO CHECK").executeUpdate();
		session.close();
		assertEquals("/", FolderOperation.loadRootFolder(HibernateUtil.getSessionFactory()).getPath());
	}
}
