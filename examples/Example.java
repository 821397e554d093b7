/*
 * Runs the library end to end against a file database. It removes a folder left by an earlier run,
 * adds a folder and a map, and builds two shapes joined by a link, with a label on the first
 * shape. It then saves the map, loads it back through the folder tree, and exports the folder to
 * XML and imports it again. The steps depend on their order: the converters are set before any
 * export or import, and the map is saved before it is reloaded or exported.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.quadaren.businesslogic.ExportOperation;
import org.quadaren.businesslogic.FolderOperation;
import org.quadaren.businesslogic.IEPEProgressMonitor;
import org.quadaren.businesslogic.IStatus;
import org.quadaren.businesslogic.ImportXmlOperation;
import org.quadaren.businessobjects.xstreamconverters.ConverterRegistration;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.ILabel;
import org.quadaren.businessobjectsAPI.ILink;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IShape;
import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.contextadapter.ContextAdapterPool;
import org.quadaren.contextadapter.creators.NewLinkCreator;
import org.quadaren.contextadapter.creators.ShapeCreator;
import org.quadaren.contextadapter.defaultca.DefaultContext;
import org.quadaren.contextadapter.defaultca.creators.DefaultLinkObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultShapeObjectType;
import org.quadaren.contextadapterDefault.DefaultSaveService;

/**
 * Uses the library as a caller would: a folder and a map in a file database under target/, a
 * small map built, saved and loaded back, and the folder exported to XML and imported again.
 */
public class Example {
	private static final String CONTEXT_ID = "example-context";

	public static void main(String[] args) throws Exception {
		// The connection URL setting: a file database, closed with the last connection.
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:file:target/exampledb/db;shutdown=true;hsqldb.write_delay=false");
		ExportOperation.setCustomConverters(new ConverterRegistration());
		ImportXmlOperation.setCustomConverters(new ConverterRegistration());

		IFolder root = FolderOperation.getRootFolderIfExistsElseMakeAndSaveNew();
		System.out.println("root folder: path " + root.getPath() + ", " + root.getSubFolders().size() + " sub-folder(s)");
		// Deleting the "Pathways" folder of an earlier run keeps the name free for the folder
		// added below.
		for (IFolder old : root.getSubFolders()) {
			if (old.getName().equals("Pathways")) {
				int rc = FolderOperation.deleteFolders(Arrays.asList(old), IEPEProgressMonitor.NULL_MONITOR);
				System.out.println("deleted the folder of the last run: code " + rc);
			}
		}
		IStatus status = FolderOperation.addFolder(root, "Pathways", "example maps");
		// The new folder is taken as the last sub-folder of the root. This only works if the add
		// placed it at the end of the list. The returned status is used only for its message.
		IFolder folder = root.getSubFolders().get(root.getSubFolders().size() - 1);
		System.out.println("added folder: " + folder.getPath() + " (" + status.getMessage() + ")");
		// The cast needs the status data of the add to be the new map.
		IMap map = (IMap) FolderOperation.addMap(folder, "Signalling", "a small map", CONTEXT_ID).getData();
		System.out.println("added map: " + map.getName() + " id " + map.getUUID());

		// The root comes from the context adapter registered under CONTEXT_ID, so the map's
		// context and its adapter match.
		IRootMapObject mapRoot = ContextAdapterPool.getInstance().getContextAdapter(CONTEXT_ID).createRootMapObject(map);
		DefaultContext context = new DefaultContext(CONTEXT_ID);
		ShapeCreator shapes = new ShapeCreator(new DefaultShapeObjectType(context, 10));
		IShape receptor = shapes.createNewMapObject();
		IShape kinase = shapes.createNewMapObject();
		receptor.setName("Receptor");
		kinase.setName("Kinase");
		kinase.setLocation(new Location(200, 0));
		mapRoot.addChild(receptor);
		mapRoot.addChild(kinase);
		ILink link = (ILink) new NewLinkCreator(new DefaultLinkObjectType(context, 20)).createNewMapObject();
		// Setting the parent of each of the link's ports is what joins the link to the two shapes.
		// The link is never added as a child of the root.
		link.getSrcPort().setParent(receptor);
		link.getTargetPort().setParent(kinase);
		ILabel label = shapes.createNewLabel();
		label.setName("activates");
		receptor.addLabel(label);
		System.out.println("built: " + mapRoot.getChildren().size() + " shapes, link " + link.getSource().getName().getString()
				+ " -> " + link.getTarget().getName().getString() + ", label on " + label.getLeader().getName().getString());

		new DefaultSaveService().saveMap(mapRoot);
		System.out.println("saved map contents of root " + mapRoot.getId());

		IFolder stored = null;
		// If no sub-folder is named "Pathways", stored stays null and the load below throws a
		// NullPointerException.
		for (IFolder f : FolderOperation.getFolderTree("/").getSubFolders()) {
			if (f.getName().equals("Pathways")) {
				stored = f;
			}
		}
		IRootMapObject loaded = ContextAdapterPool.getInstance().getContextAdapter(CONTEXT_ID).createRootMapObject(stored.getMaps().get(0));
		List<String> names = new ArrayList<String>();
		for (IMapObject child : loaded.getChildren()) {
			names.add(child.getName().getString());
		}
		// The first child is taken as the receptor because it was added first. The cast needs the
		// children to keep their order through the save and the load.
		IShape loadedReceptor = (IShape) loaded.getChildren().get(0);
		System.out.println("loaded: shapes " + names + ", " + loadedReceptor.getSourceLinks().size() + " link from "
				+ loadedReceptor.getName().getString() + ", " + loadedReceptor.getLabels().size() + " label");

		List<IFolder> exported = Arrays.asList(stored);
		ExportOperation export = new ExportOperation();
		export.populateRootMapObjects(exported);
		boolean written = export.exportToXMLFile(exported, "target/example.xml");
		System.out.println("exported " + stored.getPath() + " to target/example.xml: " + written);

		// The import returns a raw Set, so each element is cast to IFolder. Only the first map of
		// each folder is read, so a folder with no maps would fail with an exception.
		Set imported = new ImportXmlOperation().importFromXMLFile("target/example.xml");
		for (Object o : imported) {
			IFolder f = (IFolder) o;
			IRootMapObject importedRoot = f.getMaps().get(0).getTheSingleRootMapObject();
			System.out.println("imported folder " + f.getName() + ": map " + f.getMaps().get(0).getName() + " with "
					+ importedRoot.getChildren().size() + " shapes, id " + f.getMaps().get(0).getUUID());
		}
	}
}
