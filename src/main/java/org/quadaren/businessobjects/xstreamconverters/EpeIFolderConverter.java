/*
 * Writes a folder tree, with each folder's id, the export version, name, description, path, nested
 * subfolders and maps, and rebuilds it when reading. Subfolders are written and read by recursing
 * through the context into this converter. A stack held on the converter passes the enclosing
 * folder to the nested call that reads a subfolders container, so that call can attach each child
 * folder it reads. Within a folder element, folderid has to come before the other fields because
 * it is where the Folder object gets created.
 */
package org.quadaren.businessobjects.xstreamconverters;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Set;
import java.util.Stack;

import org.quadaren.businesslogic.ExportOperation;
import org.quadaren.businessobjects.Folder;
import org.quadaren.businessobjects.Map;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.hibernate.pojos.HibernateFolder;

public class EpeIFolderConverter implements Converter {
	
	/**
	 * Each push is followed at once by a convertAnother whose unmarshal pops it first thing, so a
	 * pushed folder is consumed by the very next unmarshal on this instance.
	 */
	Stack<IFolder> parentFolders = new Stack<IFolder>();

	public void marshal(Object value, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		
		IFolder folder = (IFolder)value;
		
		writer.startNode("folder");
		writer.startNode("folderid");
		// Written first because unmarshal creates the Folder when it reads this element and
		// applies every later field to that object.
		writer.setValue(folder.getPersistenceFolder().getFolderUUID());
		writer.endNode();
		
		writer.startNode("version");
		writer.setValue(ExportOperation.VERSION);
		writer.endNode();
		
		writer.startNode("foldername");
		// Null name, description and path are written as empty strings, so they read back as empty
		// text rather than null.
		writer.setValue(folder.getName()!=null?folder.getName():"");
		writer.endNode();
		
		writer.startNode("description");
		writer.setValue(folder.getDescription()!=null?folder.getDescription():"");
		writer.endNode();
		
		writer.startNode("path");
		writer.setValue(folder.getPath()!= null?folder.getPath():"");
		writer.endNode();
		
		if((folder.getSubFolders()!=null) && (folder.getSubFolders().size() != 0)) {
		
			writer.startNode("subfolders");
			// Each subfolder goes back through the context and comes out as a full nested folder
			// element inside subfolders.
			for(IFolder subFolder:folder.getSubFolders()){
				context.convertAnother(subFolder);
			}
			writer.endNode();
		}
		
		if((folder.getMaps()!=null) && (folder.getMaps().size() != 0)) {
			writer.startNode("maps");
			for(IMap map: folder.getMaps()) {
				context.convertAnother(map);
			}
			writer.endNode();
		}

		writer.endNode();
		
	}

	public Object unmarshal(HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		
		// A non-null parent means this call was started for a subfolders container, and every
		// folder element read below is attached to it.
		IFolder parent = parentFolders.empty()? null:parentFolders.pop();
		
    	IFolder folder = null;
    	   	
		
		while (reader.hasMoreChildren()) {
			reader.moveDown();

    	    if ("folder".equals(reader.getNodeName())) {
    	    
    	    	folder = (IFolder) context.convertAnother(folder, Folder.class);
    	    	if(parent != null) {
    	    		parent.addSubFolder(folder);
    	    		}
    	    
    	    } 
    	    else if ("folderid".equals(reader.getNodeName())) {
    	    	
    	    	folder = new Folder(new HibernateFolder(reader.getValue()));
    	    }
    	    
    	    else if ("foldername".equals(reader.getNodeName())) {
    	    	folder.setName(reader.getValue());
    	    } 
    	    
    	    else if ("description".equals(reader.getNodeName())) {
    	    	folder.setDescription(reader.getValue());
    	    }
    	    
    	    else if ("path".equals(reader.getNodeName())) {
    	    	folder.setPath(reader.getValue());
    	    } 
    	    else if ("subfolders".equals(reader.getNodeName())) {
    	    	parentFolders.push(folder);
    	    	// The return value is dropped, because the nested call attaches each child through
    	    	// the parent it pops.
    	    	context.convertAnother(folder, Folder.class);
    	    }
    	    else if ("maps".equals(reader.getNodeName())) {
    	    	// The result for the maps container is treated as a Set of maps, each of which is
    	    	// added to this folder.
    	    	Set<IMap> maps = (Set<IMap>) context.convertAnother(folder, Map.class);
    	    	for(IMap map: maps) {
    	    		folder.addMap(map);
    	    	}
    	    	    }
    	    
			reader.moveUp();

		}
		// For a subfolders container this is only the last child folder read, which the caller
		// ignores.
		return folder;
	}

	public boolean canConvert(Class clazz) {
		return IFolder.class.isAssignableFrom(clazz);
	}

}
