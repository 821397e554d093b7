/*
 * Builds folder business objects around new Hibernate folder records. Names are checked by
 * FolderNameValidator. The three-argument createFolder also requires a parent that accepts the
 * name and attaches the new folder to it. createRootFolder first queries for an existing root
 * folder.
 */
package org.quadaren.factories;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.quadaren.businesslogic.FolderNameValidator;
import org.quadaren.businessobjects.Folder;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.exceptions.InvalidNameException;
import org.quadaren.exceptions.NameExistsException;
import org.quadaren.exceptions.ParentNullException;
import org.quadaren.exceptions.RootFolderExistsException;
import org.quadaren.hibernate.api.IHibernateFolder;
import org.quadaren.hibernate.pojos.HibernateFolder;
import org.quadaren.utilities.HibernateUtil;

public class FolderFactory implements IFolderFactory {

	/**
	 * The checked InvalidNameException is wrapped in a RuntimeException, so callers of this
	 * overload see an unchecked failure; only the name is set on the new folder.
	 */
	public IFolder createFolder(String fName) {
		IHibernateFolder ihf = new HibernateFolder();
		try {
			FolderNameValidator.validate(fName);
		} catch (InvalidNameException e) {
			throw new RuntimeException(e);
		}
		ihf.setName(fName);
		return new Folder(ihf);
	}

	/* (non-Javadoc)
	 * @see org.quadaren.factories.IFolderFactory#createFolder(java.lang.String, java.lang.String, org.quadaren.businessobjectsAPI.IFolder)
	 */
	@Override
	public IFolder createFolder(String name, String description, IFolder parent) 
					throws InvalidNameException, ParentNullException, NameExistsException {
		// Checks run in the order name, parent, duplicate, so an invalid name is reported even
		// when parent is null.
		FolderNameValidator.validate(name);
		if(parent == null){
			throw new ParentNullException();
		}
		if(!parent.canAddFolder(name)){
			throw new NameExistsException();
		}
		if (description == null)
			description = "";
		IHibernateFolder hiFolder = new HibernateFolder(name, parent.getPath(), description);
		IFolder rc = new Folder(hiFolder);
		parent.addSubFolder(rc);
		return rc;
	}
	/**
	 * Runs its own transaction on the factory's current session only to look for a folder with
	 * path '/'. If the query fails, that transaction is rolled back and the exception is rethrown.
	 */
	public static IFolder createRootFolder(SessionFactory hibFactory) throws RootFolderExistsException{
		Session session = hibFactory.getCurrentSession();
		session.beginTransaction();
		List<?> roots;
		try {
			roots = session.createQuery("from Folder where path='/'").list();
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw e;
		}
		HibernateUtil.commitAndCloseSession(session);
		// Throws when a folder with path '/' exists; otherwise a new, unsaved root object is
		// returned.
		if(roots.size()!=0){
			throw new RootFolderExistsException();
		}else{
			return new Folder(new HibernateFolder("root", "/", ""));
		}
	}

	@Override
	public boolean isValidFolderName(String folderName) {
		return false;
	}

}
