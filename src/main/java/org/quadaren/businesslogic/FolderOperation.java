package org.quadaren.businesslogic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.quadaren.businessobjects.Folder;
import org.quadaren.businessobjectsAPI.IDataElement;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.ISupportFolder;
import org.quadaren.exceptions.FolderNotExistsException;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.ParentNullException;
import org.quadaren.exceptions.RootFolderExistsException;
import org.quadaren.factories.FolderFactory;
import org.quadaren.factories.MapFactory;
import org.quadaren.hibernate.api.IHibernateFolder;
import org.quadaren.hibernate.pojos.HibernateFolder;
import org.quadaren.utilities.HibernateUtil;

/**
 * Class responsible for performing operations on Folder objects.
 * This includes adding sub folders / maps to a folder and saving
 * the changes to the database.
 *
 */
public class FolderOperation {
    /** Message sent in a status if the supplied map is null. */
    private static final String MAP_NULL = "Map does not exist. ";
    /** Error message sent back as a status if the supplied folder name clashes
     * with an existing folder name. */
    private static final String SAME_NAME_FOLDER_EXISTS = "The following name clashes with an existing folder: ";

    /**
     * Makes a copy of the specified folder and adds it to the target folder.
     * Provided that the name does not clash with another one in the target folder,
     * the copy is added into the new folder.
     * @param folder The folder to be copied.
     * @param targetFolder The folder to be added to.
     * @return an int representing the success of the operation.
     */
    public static int copyFolderInto(IFolder folder, IFolder targetFolder) {
        // Copying the folder with path "/" always gives "Copy of root", whatever name the target
        // would suggest.
        String copyName = targetFolder.getCopyFolderName(folder.getName());
        if (folder.getPath().equals("/")) {
            copyName = "Copy of root";
        }
        IFolder copyFolder = FolderOperation.getCompleteCopy(folder);
        copyFolder.setName(copyName);
        IStatus result = FolderOperation.addFolder(targetFolder, copyFolder);
        // Result codes are 1 for success and 4 for a name clash; any other failure throws.
        // saveFolder returns the shared Status.OK_STATUS, so comparing by identity works.
        if (result == Status.OK_STATUS) {
            return 1;
        } else if ((FolderOperation.SAME_NAME_FOLDER_EXISTS + copyName).equals(result.getMessage())) {
            return 4;
        } else {
            throw new RuntimeException("DATABASE ERROR");
        }
    }

    /**
     * A null parent or a name clash returns WARNING and changes nothing. Otherwise the child is
     * attached, paths under the parent are rebuilt, and only the child is saved.
     */
    public static IStatus addFolder(IFolder parent, IFolder child) {
        if (parent == null) {
            Exception e = new ParentNullException();
            return new Status(Status.WARNING, e.getMessage(), e);
        }
        else if (!parent.canAddFolder(child.getName())) {
            return new Status(
                Status.WARNING, FolderOperation.SAME_NAME_FOLDER_EXISTS + child.getName(),
                new RuntimeException(FolderOperation.SAME_NAME_FOLDER_EXISTS + child.getName()));
        } else {
            parent.addSubFolder(child);
            changePathTree(parent);
            return saveFolder(child);
        }
    }

    /**
     * Gets an identical copy of the folder passed in.
     * This will contain copies of all sub folders and maps.
     */
    public static IFolder getCompleteCopy(IFolder sourceFolder) {
        return getCompleteCopy(sourceFolder, false);
    }
    
    /**
     * Gets an identical copy of the folder passed in.
     * This will contain copies of all sub folders and maps.
     * @param sourceFolder the folder to copy
     * @param copyUUID not used
     * @return IFolder a copy of the folder supplied
     */
    public static IFolder getCompleteCopy(IFolder sourceFolder, boolean copyUUID) {
        IFolder copyFolder = sourceFolder.getCopy();
        populateCopyOfBranch(copyFolder, sourceFolder);
        return copyFolder;
    }

    /**
     * Maps are copied by UUID without progress reporting. Subfolders are copied recursively, so
     * recursion depth equals the depth of the tree.
     */
    private static void populateCopyOfBranch(IFolder copyFolder, IFolder original) {
        Iterator it = original.getMaps().iterator();
        while (it.hasNext()) {
            IMap map = (IMap) it.next();
            copyFolder.addMap(MapOperation.getMapCopy(map.getUUID(), false, IEPEProgressMonitor.NULL_MONITOR));
        }
        Iterator it2 = original.getSubFolders().iterator();
        while (it2.hasNext()) {
            IFolder subFolder = (IFolder) it2.next();
            copyFolder.addSubFolder(getCompleteCopy(subFolder));
        }
    }

    /**
     * Deletes a folder from the tree, provided it is not the root folder.
     * @param folder The folder to delete.
     * @return OK result if there were no problems
     */
    public static int deleteFolderExceptIfRoot(final IFolder folder) {
        // Code 7 means the root was refused. A successful delete returns 1.
        if (folder.getPath().equals("/")) {
            return 7;
        } else {
            ((IFolder) folder.getParent()).removeSubFolder(folder);
            final Session session = HibernateUtil.getSessionFactory().openSession();
            Transaction t = session.beginTransaction();
    		try {
    			// Update reattaches the persistence folder to this freshly opened session before
    			// it is deleted.
    			session.update(folder.getPersistenceFolder());
    			session.delete(folder.getPersistenceFolder());
    			t.commit();
    		}
    		catch (RuntimeException e) {
    			// Rolls back and rethrows. The session is closed in every case.
    			if (t != null)
    				t.rollback();
    			throw e;
    		}
    		finally {
    			session.close();
    		}
    		return 1;
        }
    }

    /**
     * Move this folder into a new parent folder.
     * @param folder The folder to be moved.
     * @param targetFolder The folder to move it into.
     * @return an int representing the success / failure of the operation.
     */
    public static int moveFolder(IFolder folder, IFolder targetFolder) {
        // Codes are 7 for the root, 2 for a move into itself, 9 when it already sits in the
        // target, 4 for a name clash, 8 from the isSubFolder check and 1 for success.
        if (folder.getPath().equals("/")) {
            return 7;
        } else if (folder.equals(targetFolder)) {
            return 2;
        } else if (folder.getParent().equals(targetFolder)) {
            return 9;
        } else if (!targetFolder.canAddFolder(folder.getName())) {
            return 4;
        } else if (folder.isSubFolder(targetFolder)) {
            return 8;
        } else {
        	// Moves in memory first, rebuilds every path under the target, then saves the target.
        	IFolder oldParent = (IFolder)folder.getParent();
        	oldParent.removeSubFolder(folder);
            targetFolder.addSubFolder(folder);
            changePathTree(targetFolder);
            
            Session session = HibernateUtil.getSessionFactory().getCurrentSession();
            Transaction t = session.beginTransaction();
            try {
                session.contains(targetFolder.getPersistenceFolder());
                session.saveOrUpdate(targetFolder.getPersistenceFolder());
                t.commit();
            } catch (RuntimeException e) {
                // The rollback also closes the session bound to the thread.
                t.rollback();
                throw e;
            }
            return 1;
        }
    }
    
    /**
     * Renames this folder.
     * @param folder the folder to rename.
     * @param newName the name to give it.
     * @return an int representing the success / failure of the operation.
     */
    public static int renameFolder(IFolder folder, String newName) {
        if (folder.getPersistenceFolder().getPath().equals("/")) {
            return 7;
        }
        try {
            FolderNameValidator.validate(newName);
        } catch (InvalidNameException e) {
            return 10;
        }
    	IFolder parentFolder = (IFolder)folder.getParent();
        if (!parentFolder.canAddFolder(newName)) {
            return 4;
        }

        folder.setName(newName);
        // The path is the parent path plus the new name plus "/". A parent "/a/" and the name "b"
        // give "/a/b/". Descendant paths are then rebuilt from it.
        folder.setPath(parentFolder.getPath() + newName + "/");
        changePathTree(folder);
        
        Session session = HibernateUtil.getSessionFactory().getCurrentSession();
        Transaction t = session.beginTransaction();
        try {
            session.saveOrUpdate(folder.getPersistenceFolder());
            t.commit();
        } catch (RuntimeException e) {
            t.rollback();
            throw e;
        }
        return 1;
    }

	/**
	 * Recursively rebuilds every descendant path from this folder's own path, which must already
	 * be correct. Every subfolder must be a Folder because the array is typed Folder[].
	 */
	private static void changePathTree (IFolder folder) {
		IFolder [] childrenFolders = new Folder[0];
		childrenFolders = folder.getSubFolders().toArray(childrenFolders);
		for (int i = 0; i < childrenFolders.length; i++) {
			childrenFolders[i].setPath(folder.getPath()+childrenFolders[i].getName()+ "/");
			changePathTree(childrenFolders[i]);
		}
	}

    /**
     * Loads in the root folder from the database or creates a new one
     * if one does not exist.
     *
     * @param hibFactory a Session Factory for the database.
     * @return an IFolder representing the root folder.
     * @throws RootFolderExistsException if a root folder already exists.
     */
    public static IFolder loadRootFolder(SessionFactory hibFactory) throws
        RootFolderExistsException {

        IFolder rootFolder = null;
        try {
            rootFolder = FolderOperation.getFolderTree("/");
        }
        catch(FolderNotExistsException exc) {
        	// Reached only when no folder has path "/", so there is at most one creation per
        	// missing root.
        	rootFolder = FolderFactory.createRootFolder(hibFactory);
        }
        return rootFolder;
    }
    
    /**
     * Loads in the root folder from the database and creates and saves
     * a new root folder if nothing was already in the database.
     * @return an IFolder representing the root folder.
     */
    public static IFolder getRootFolderIfExistsElseMakeAndSaveNew() {
        try {
            return FolderOperation.getFolderTree("/");
        } catch (FolderNotExistsException e) {
        	IFolder newFolder = new Folder(new HibernateFolder("/", "/", ""));
        	// Saved at once so the next lookup of "/" finds it in the database; a failed save throws.
        	IStatus saved = FolderOperation.saveFolder(newFolder);
        	if (!saved.isOK()) {
        		throw new RuntimeException(saved.getMessage(), saved.getException());
        	}
            return newFolder;
        }        
    }

    /**
     * Returns the Folder object specified by the path.
     * This method will go into the database (Hibernate) and load in the object
     * together with its maps and sub folders.
     * @param path A String representing the path of the folder to find.
     * @return An IFolder that contains all its maps and sub Folders.
     * @throws FolderNotExistsException If the folder cannot be found.
     */
    public static IFolder getFolderTree(String path) throws FolderNotExistsException {
        // A RuntimeException while loading is rolled back and rethrown.
        Session session = HibernateUtil.getSessionFactory().getCurrentSession();
        IFolder rootFolder = null;                
        try {
            session.beginTransaction();
        	// The left join fetch loads the folder's maps in the same query. Only the first row is
        	// used.
        	String queryString = "from HibernateFolder as folder left join fetch folder.maps where path=:path";
            List results = session.createQuery(queryString).setString("path", path).list();
            if (results == null || results.size() == 0) {
                throw new FolderNotExistsException();
            }
            rootFolder = new Folder((IHibernateFolder)results.get(0));
//     		Load maps            
            loadBranch(rootFolder);
            // The whole branch must be loaded before this commit and close, because collections
            // cannot be loaded once the session is closed.
            HibernateUtil.commitAndCloseSession(session);
        } catch (RuntimeException e) {
        	session.getTransaction().rollback();
        	throw e;
        }
        finally {
        	if (session.isOpen())
        		session.close();
        }
        return rootFolder;
    }
    
    /**
     * Calling size() on each map's files forces the collection to load while the session is open.
     * It recurses through all subfolders.
     */
    private static void loadBranch(IFolder folder) {
        IFolder[] tempFolderLoader = new Folder[0];
        Iterator it = folder.getMaps().iterator();
        while (it.hasNext()) {
           IMap map = (IMap)it.next();
           map.getPersistenceMap().getFiles().size();
        }
        tempFolderLoader = folder.getSubFolders().
            toArray(tempFolderLoader);
        for (int i = 0; i < tempFolderLoader.length; i++) {
        	loadBranch(tempFolderLoader[i]);
        }    	
    }    
    
    /**
     * Creates an empty map in this folder and saves the folder.
     * The new map is attached to the returned status as its data.
     * @param mapName the name of the new map.
     * @param mapDesc the description of the new map.
     * @return an IStatus indicating the success / failure of the operation.
     */
    public static IStatus addMap(IFolder parent, String mapName, String mapDesc, String contextName) {
        IMap newMap = null;
        
        // The name is checked before the map is created, so a clash creates nothing.
        IStatus checkAdd = checkFolderCanAddMap(parent, mapName);
        if (checkAdd != Status.OK_STATUS) {
        	return checkAdd;
        }

        try {
            newMap = new MapFactory().createMap(mapName, null, null, mapDesc, parent, contextName);
        } catch (Exception e) {
        	// A failure while creating the map becomes a WARNING status and the folder is not
        	// saved.
        	return new Status(Status.WARNING, e.getMessage(), e);
        }
        IStatus result = saveFolder(parent); 
        // The shared OK_STATUS is not changed: a success gets its own OK status to carry the map.
        if (result == Status.OK_STATUS) {
        	result = new Status(Status.OK, result.getMessage(), null);
        }
        result.setData(newMap);
        
        
        return result;
    }
    
    /**
     * Checks whether the specified folder can add the supplied map. If not, an IStatus
     * is returned with the exception concerned.
     * @param parent the folder to add into.
     * @param child the map to be added.
     * @return an IStatus indicating the success or failure of the operation.
     */
    public static IStatus checkFolderCanAddMap(IFolder parent, IMap child){
//      Make sure map is valid. If invalid, send exception.
    	if (child == null) {
    		return new Status(Status.ERROR, FolderOperation.MAP_NULL, new RuntimeException(FolderOperation.MAP_NULL));
    	}
    	return checkFolderCanAddMap(parent, child.getName());
    }
    
    public static IStatus checkFolderCanAddMap(IFolder parent, String name) {
    	
        // A null parent gives ERROR and a name clash gives WARNING. Otherwise the shared OK_STATUS
        // is returned, which callers compare by identity.
        if (parent == null) {
            Exception e = new ParentNullException();
            return new Status(Status.ERROR, e.getMessage(), e);
        
        }
	   else if (!parent.canAddMap(name)) {
	       return new Status(Status.WARNING, "Map: " + name+
	       		"already exists in the folder: " + parent.getName()+ " Please choose different map Name", new Exception());
	   }
       else return Status.OK_STATUS;
    }

    /**
     * Saves the data in this folder only to the database. This does NOT
     * save the parent of the folder; i.e. calling this method will
     * only save the data in this one folder.
     * If the parent is an ISupportFolder, the folder's parent is cleared
     * before saving; it is restored if the save fails.
     *
     * @return an IStatus indicating the success or failure of the operation.
     */
    public static IStatus saveFolder(IFolder folder) {
		Session session = null;
    	
		// Captured before it is cleared so it can be restored if the save fails.
		IDataElement parent = folder.getParent();
        Transaction t = null;
	    try {
		    session = HibernateUtil.getSessionFactory().openSession();
		    t = session.beginTransaction();
			// On a successful save the parent stays cleared.
			if (parent instanceof ISupportFolder) {
			   folder.setParent(null);
			}
			session.saveOrUpdate(folder.getPersistenceFolder());
	    	t.commit();
	    	if(session!=null)
	    		session.close();
		} catch (RuntimeException e) {
		    if (t != null) {
		        folder.setParent((IFolder)parent);
		        t.rollback();
		    }
		    if(session!=null)
	    		session.close();
		    folder.setParent((IFolder)parent);
		    return new Status(Status.ERROR, " Database exception ", e);
		}
		// Returns the shared OK_STATUS instance, which callers compare by identity.
	    return Status.OK_STATUS;
    }

    /**
     * Adds a map to this folder. This checks to see if there is a name clash
     * before adding the map in.
     * If there is a name clash, a non-OK status is returned.
     * @param child the map to add.
     * @return an IStatus indicating the success or failure of the operation.
     */
    public static IStatus addMap(IFolder parent, IMap child) {
        // A null map gives an ERROR status before the folder is touched.
        IStatus checkAdd = checkFolderCanAddMap(parent, child);
        if (checkAdd != Status.OK_STATUS) {
        	return (checkAdd);
        }
        parent.addMap(child);
		return FolderOperation.saveFolder(parent);
    }
    
    public static int deleteFolders(List<IFolder> allFolders, IEPEProgressMonitor monitor) {
    	// Ten units per selected folder, counted before duplicates are removed. Selecting "/a/"
    	// and "/a/b/" begins 20 units but reports only 10.
    	monitor.beginTask("Deleting folders", 10 * allFolders.size());
        List<IFolder> toDelete = FolderOperation.removeDuplicateSelectedFolders(allFolders);
        Iterator<IFolder> iterator = toDelete.iterator();
        while (iterator.hasNext()) {
            int rc;
        	// Stops at the first code other than 1, such as 7 for the root. Folders deleted
        	// earlier in the loop stay deleted.
        	if ((rc =FolderOperation.deleteFolderExceptIfRoot(iterator.next())) != 1) {
        		return rc;
        	}
        	monitor.worked(10);
        }
        return 1;
    	
    }
    /**
     * Keeps only the highest selected ancestor of each selected folder, in order of first
     * appearance. Selecting "/a/" and "/a/b/" yields only "/a/".
     */
    public static List<IFolder> removeDuplicateSelectedFolders(List<IFolder> allFolders) {
    	List<IFolder> toDelete = new ArrayList<IFolder>();
    	Iterator<IFolder> it = allFolders.iterator();
    	while (it.hasNext()) {
    		IFolder candidate = it.next();
    		IFolder currTopLevel = candidate;
    		// walk up to the root, keeping the highest selected ancestor
    		for(;;) {
    			if (candidate.isRoot())
    				break;
    			IFolder parent = (IFolder)candidate.getParent();
    			if (allFolders.contains(parent))
    				currTopLevel = parent;
    			candidate = parent;
    		}
    		if (!toDelete.contains(currTopLevel))
    			toDelete.add(currTopLevel);
    	}
    	return toDelete;
    }
    public static IStatus addFolder(IFolder parent, String name, String desc) {
    	IFolder f = null;
    	try {
    		f = new FolderFactory().createFolder(name);
    		f.setDescription(desc);
    	} catch (Exception e) {
			// A failure while creating the folder becomes a WARNING status, and nothing is added.
			return new Status (Status.WARNING, e.getMessage(), e);
		}
    	return FolderOperation.addFolder(parent, f);
    }
    
}
