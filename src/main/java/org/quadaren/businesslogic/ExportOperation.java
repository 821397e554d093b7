package org.quadaren.businesslogic;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.xstreamconverters.ExportCache;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.contextadapter.ContextAdapterPool;
import org.quadaren.contextadapterAPI.IContextAdapter;

/**
 * Writes selected folders and maps to one XML file as an XStream object stream, one stream object
 * per selected root.
 */
public class ExportOperation {
	public static final String XML_ERROR = "There was a problem exporting this data to xml. ";
	public static final String PATH_ERROR = " was not a writeable file. ";
	public static final String NO_PATH_ERROR = "No path was supplied for saving the data. ";
	public static final String WARNING_NODATA_MESSAGE = " No data has been exported. ";
	public static final String XML_FILE_EXTENSION_ERROR = "Exported files must use '.xml' as the file extension. ";
	public static final String NO_DATA_ERROR = "No data was selected for export. ";
	public static final String OVERLAPPING_DATA_ERROR = 
			"Both a root folder and a subfolder within that folder have been " +
			"selected for export. Please choose either the root folder OR the subfolder. " +
			"Selecting a root folder automatically exports all maps contained within it. ";
	public static final String VERSION = "1";
	
	/**
	 * Shared by all instances and must be set through setCustomConverters before any export,
	 * because every export registers its converters through it.
	 */
	private static IEpeConverterRegister customConverters;

	/**
	 * XML File details: The XML file itself just contains an XML Object Stream
	 * of EPE objects. The root objects are either Folders or Maps. There must
	 * be no repetition of data: overlapping roots are rejected.
	 * 
	 * Each time this method is called, an export cache is cleared that contains
	 * saved references to each object exported.
	 * 
	 * @param exporteeRoots
	 * @param path
	 * @throws IOException
	 */
	public boolean exportToXMLFile(List exporteeRoots, String path) throws IOException {
		if (exporteeRoots == null || exporteeRoots.size() == 0) {
			throw new UnsupportedOperationException(NO_DATA_ERROR);
		}
		
		File exportFile = null;
		if (path == null || path.equals("")) {
			throw new IOException(NO_PATH_ERROR + WARNING_NODATA_MESSAGE);
		}
		// Accepts a path only when its first ".xml" ends the string. For "maps.xml", indexOf gives
		// 4 and length minus four is also 4.
		if (!(path.indexOf(".xml") == path.length() - 4)) {
			throw new RuntimeException(XML_FILE_EXTENSION_ERROR + WARNING_NODATA_MESSAGE);
		}
		// Cleared on every call, so references saved during an earlier export never carry into
		// this file.
		ExportCache.clear();
		// Runs before the file is opened, so a rejected selection leaves no file behind.
		checkForDataOverlaps(exporteeRoots);
		
		XStream xmlStream = new XStream();
		customConverters.registerEpeConverters(xmlStream);
		ObjectOutputStream out = null;
		FileWriter fw = null;

		try {
			// OK we've got a file
			exportFile = new File(path);
			fw = new FileWriter(exportFile);
			out = xmlStream.createObjectOutputStream(fw);
			
			// Roots are written in list order. Any failure closes and deletes the partly written
			// file, so no partial export is left on disk.
			for (Object root : exporteeRoots) {
				try {
					writeXmlToStream(root, out);
				}
				catch (Exception e) {
					fw.close();
					File f = new File (path);
					if (f.exists()) {
						f.delete();
					}
					throw new RuntimeException (XML_ERROR + WARNING_NODATA_MESSAGE);
				}
			}
		} catch (IOException e) {
			if (fw != null) {
				fw.close();
			}
			throw new IOException("File " + path + PATH_ERROR + e.getMessage() + WARNING_NODATA_MESSAGE);
		} 
		// Closing the object stream writes XStream's closing root element and flushes the writer.
		// Without it the file is left incomplete.
		out.close();
		return true;
	}

	/**
	 * Creates the root map object for each map in the supplied list, using the
	 * map's context adapter. The method recurses through the maps and sub
	 * folders of any folders in the list.
	 * 
	 * @param exporteeRoots
	 */
	public void populateRootMapObjects(List exporteeRoots) {
		// A null list is ignored and an empty list does nothing, so recursion into empty folders
		// ends here.
		if (exporteeRoots == null) return;

		Iterator it = exporteeRoots.iterator();
		while (it.hasNext()) {
			Object item = it.next();

			if (item instanceof IMap) {
				IMap map = (IMap) item;
				// Each map is handled by the adapter registered for its own context UUID.
				IContextAdapter ca = ContextAdapterPool.getInstance().getContextAdapter(map.getContextUUID());
				ca.createRootMapObject(map);
			} else if (item instanceof IFolder) {
				populateRootMapObjects(((IFolder) item).getMaps());
				populateRootMapObjects(((IFolder) item).getSubFolders());
			}
		}
	}

	/**
	 * Walks every root and its whole subtree. Meeting the same folder or map twice means a
	 * selected root also sits inside another selected root.
	 */
	private void checkForDataOverlaps(List exporteeRoots) {
		Set uniques = new HashSet();
		Iterator it = exporteeRoots.iterator();
		
		while (it.hasNext()) {
			checkUnique(uniques, it.next());
		}
	}

	private void checkUnique(Set uniques, Object o) {
		// Uniqueness depends on the equals and hashCode of the folders and maps.
		boolean uniqueAddSuccessful = uniques.add(o);
		if (!uniqueAddSuccessful) {
			throw new RuntimeException (OVERLAPPING_DATA_ERROR + WARNING_NODATA_MESSAGE);
		}
		if (o instanceof IFolder) {
			Iterator it2 = ((IFolder)o).getMaps().iterator();
			while (it2.hasNext()) {
				IMap map = (IMap)it2.next();
				checkUnique(uniques,map);
			}
			Iterator it3 = ((IFolder)o).getSubFolders().iterator();
			while (it3.hasNext()) {
				IFolder folder = (IFolder)it3.next();
				checkUnique(uniques,folder);
			}
		}
	}

	/**
	 * Writes a single root object to the XML object stream.
	 * 
	 * @param root
	 * @param out
	 * 
	 * @throws IOException
	 */
	public void writeXmlToStream(Object root, ObjectOutputStream out) throws IOException {
		out.writeObject(root);
	}

	public static void setCustomConverters(IEpeConverterRegister inCustomConverters) {
		customConverters = inCustomConverters;
	}

}
