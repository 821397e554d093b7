package org.quadaren.businesslogic;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.StreamException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.quadaren.businessobjects.xstreamconverters.ImportCache;
import org.quadaren.businessobjectsAPI.IDataElement;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;

/**
 * Reads an XML object stream of folders and maps, such as the one ExportOperation writes, into a
 * set of importees.
 */
public class ImportXmlOperation {

	public static final String NAME_CLASH_ERROR = " The following names clash with existing names and the data cannot be " +
			"imported: ";
	public static final String FILE_NOT_READABLE = "  was not a readable file. ";
	public static final String DATA_FORMAT_ERROR = "Data was incorrectly formatted in this file. ";
	private static IEpeConverterRegister customConverters;

	public Set importFromXMLFile(String path) {
		HashSet importees = new HashSet();
		
		// Cleared before reading so references resolve only within this file.
		ImportCache.clear();		
		try {
			ObjectInput in = null;
			// Opening the stream already reads the XML root element, so malformed XML surfaces
			// here as a data format error.
			try {
				in = getInputStream(path);
			}
			catch (StreamException se) {
				throw new RuntimeException(DATA_FORMAT_ERROR + se.getMessage());
			}
			readData(importees, in);
        }
        catch (IOException e) {
                throw new RuntimeException(path + FILE_NOT_READABLE);
        }
		// Post-import actions run only after the whole file has been read.
		doPostImport();
        return importees;	
	}
	
	public void doPostImport() {
		new PostImportActions().run();
	}
	
	public void readData(HashSet importees, ObjectInput in) throws IOException {
		try {
            // Reads until end of stream. EOFException is the normal finish; every finish closes
            // the input.
            while (true) {
            	java.lang.Object next = in.readObject();
            	
            	if (next instanceof IFolder || next instanceof IMap) {
            		importees.add(next);
            	}
            	else if (next instanceof Set) {
            		Iterator it = ((Set)next).iterator();
            		while (it.hasNext()) {
            			importees.add(it.next());
            		}
            	}
            }
        }
        catch (EOFException e1) {
            in.close();
        }
        catch (ClassNotFoundException e) {
        	in.close();
        	throw new RuntimeException (DATA_FORMAT_ERROR);
        }
        catch (Exception e) {
        	in.close();
        	System.out.println("Error unmarshalling: " + e.getMessage());
        	System.out.println("Error unmarshalling: " + e.getStackTrace());
      	throw new RuntimeException (e);
        }
	}
	
	public ObjectInput getInputStream(String path) throws IOException {
		File xml = new File(path);
        FileReader fr = new FileReader(xml);
        BufferedReader br = new BufferedReader(fr);

        XStream xmlStream = new XStream();
        // Beyond XStream's defaults, only types under org.quadaren are allowed. A new
        // persisted type outside that package will not deserialize.
        XStream.setupDefaultSecurity(xmlStream);
        xmlStream.allowTypesByWildcard(new String[] {"org.quadaren.**"});
        // customConverters must be set through setCustomConverters before any import.
        customConverters.registerEpeConverters(xmlStream);

        try {
        	return xmlStream.createObjectInputStream(br);
        } catch (RuntimeException e) {
        	// Malformed XML fails here, before a stream exists that could close the file.
        	br.close();
        	throw e;
        }
	}
	
	/**
	 * Checks for clash of folder names or map names in the import directory
	 * @param importeeRoots
     * @param existingFolders
     * @param existingMaps
	 * @return Set A set of all the clashing map and mapfolder names
	 */
	public Set<String> checkForImportFolderOrMapNameClash(Set importeeRoots, List<IFolder> existingFolders, List<IMap> existingMaps) {
		// Only top-level importees are compared, folders against folders and maps against maps, so
		// a folder and a map may share a name.
		Set<java.lang.String> nameClashRoots = new HashSet<java.lang.String>();
		Iterator it = importeeRoots.iterator();

		// check that folders don't clash with other folders and that maps don't clash with other maps
		while (it.hasNext()) {
			Object root = it.next();
			if (root instanceof IFolder) {
				if (dataElementExists(((IFolder)root).getName(), existingFolders)) {
					nameClashRoots.add(((IFolder)root).getName());
				}
			}
			else if (root instanceof IMap) {
				if (dataElementExists(((IMap)root).getName(), existingMaps)) {
					nameClashRoots.add(((IMap)root).getName());
				}
			}
		}
		return nameClashRoots;
	}

	private boolean dataElementExists(String elementName, List dataList) {
		boolean exists = false;
		for (int i = 0; i < dataList.size(); i++) {
			// The match is exact and case-sensitive.
			if (((IDataElement)dataList.get(i)).getName().equals(elementName)) {
				exists = true;
				break;
			}
		}
		return exists;
	}
	
	/**
	 * This method returns a complete error message for when the name clash occurs.
	 * @param clashedNames
	 * @return the error message, or null if there are no clashed names
	 */
	public String prepareImportFolderOrMapNameClashMessage(Set<String> clashedNames) {
		String errorMessage = null;
		if (clashedNames.size() > 0) {
			errorMessage = NAME_CLASH_ERROR;
			Iterator it = clashedNames.iterator();
			while (it.hasNext()) {
				String name = (String)it.next();
				errorMessage = errorMessage + name + ","; 
			}
			// The trailing comma is replaced by " .". Names "a" and "b" end the message with "a,b
			// .", in the set's iteration order.
			errorMessage = errorMessage.substring(0, errorMessage.length() - 1) + " .";
		}
		return errorMessage;
	}
	
	public static void setCustomConverters(IEpeConverterRegister inCustomConverters) {
		ImportXmlOperation.customConverters = inCustomConverters;
	}
}
