/*
 * Reloads a root map object's contents from the database and puts the reloaded root into its
 * parent map in place of the old one. loadMapContents reattaches the old root's persistence
 * object, parent map and folder to the current session, then loads every map object of that root
 * along with its lazy collections. It wraps the result in a new RootMapObject, swaps it in and
 * builds the business-object tree, all in one transaction.
 */
package org.quadaren.contextadapterDefault;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.FetchMode;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.quadaren.businessobjects.AbstractMapObject;
import org.quadaren.businessobjects.HibernateToBusinessObjectCreator2;
import org.quadaren.businessobjects.RootMapObject;
import org.quadaren.businessobjectsAPI.IFolder;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IPersistenceObjectWrappingProvider;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.contextadapterAPI.ILoadMapService;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.hibernate.api.IHibernateShape;
import org.quadaren.hibernate.pojos.HibernateAbstractMapObject;
import org.quadaren.utilities.HibernateUtil;

public class DefaultLoadService implements ILoadMapService {
    /**
     * Passed to HibernateToBusinessObjectCreator2 to wrap the reloaded objects.
     */
    private IPersistenceObjectWrappingProvider notationWrapper;

    /**
     * Constructor
     * @param ica used to wrap hibernate objects
     */
    public DefaultLoadService(IPersistenceObjectWrappingProvider ica){
        this.notationWrapper = ica;
    }
	/* (non-Javadoc)
	 * @see org.quadaren.contextadapterAPI.ILoadMapService#loadMapContents(org.quadaren.businessobjectsAPI.IRootMapObject)
	 */
	@SuppressWarnings("unchecked") // due to the untyped criteria result list
	public IRootMapObject loadMapContents(IRootMapObject oldBoRoot) {
        Session s = HibernateUtil.getSessionFactory().getCurrentSession();
        Transaction t = s.beginTransaction();
        IRootMapObject newBoRoot = null;
        try{
            IHibernateRootMapObject oldRoot = (IHibernateRootMapObject) ((AbstractMapObject) oldBoRoot).getPersistenceObject();    
            // saveOrUpdate reattaches these objects to this session so the query and lazy loads
            // below can run against them.
            s.saveOrUpdate(oldRoot);
            s.saveOrUpdate(oldRoot.getParentMap());
            // A parent map may have no folder.
            if (oldRoot.getParentMap().getFolder() != null){
                s.saveOrUpdate(oldRoot.getParentMap().getFolder());
            }
            newBoRoot = new RootMapObject(doLoadMapObjectsFromDB(oldBoRoot, s));
            replaceOldRootWithNew(oldBoRoot, newBoRoot);
            new HibernateToBusinessObjectCreator2(this.notationWrapper).createExternalTreeFromInternalTree(newBoRoot);
            t.commit();
        }catch (RuntimeException e) {
            // Rolled back and rethrown unchanged.
            t.rollback();
            throw e;
        }finally {
            // Commit or rollback can end a current session, so it is closed only if it is still
            // open.
            if (s.isOpen()){
                s.close();
            }
        }
        return newBoRoot;
    }
    /**
     * The parent map is read from the old root, which must still have one.
     */
    private void replaceOldRootWithNew(IRootMapObject root, IRootMapObject newBoRoot) {
        IMap map = root.getParentMap();
        map.removeRootMapObject(root);
        map.addRootMapObject(newBoRoot);
    }

    /**
     * Returns the same persistence root held by root, after loading what the conversion reads. The
     * criteria fetches every map object whose rootMapObject id matches, joining their children,
     * and the HashSet drops duplicate rows the join can produce.
     */
    private IHibernateRootMapObject doLoadMapObjectsFromDB(IRootMapObject root, Session s) {
        IHibernateRootMapObject hibRoot = (IHibernateRootMapObject) ((AbstractMapObject) root).getPersistenceObject();
        // TODO set recursive fetch mode for labels of mapobject
        Set<IHibernateMapObject> mapobjects = new HashSet<IHibernateMapObject>(s.createCriteria(HibernateAbstractMapObject.class).
                add(Expression.eq("rootMapObject.id", hibRoot.getId())).
                setFetchMode("children", FetchMode.JOIN).
                list());
        // force reacquisition of children
        hibRoot.getChildren().size();
        // Now add the root to the same set as the shape
        mapobjects.add(hibRoot);
        // Shapes get their ports and those ports' links loaded, and links get their decorators,
        // ports and bendpoints. Every object also gets its labels and properties loaded, so they
        // can be read after the session closes.
        for (IHibernateMapObject ob : mapobjects){
            if (ob instanceof IHibernateShape){
                Hibernate.initialize(((IHibernateShape)ob).getPorts());
                instantiatePortCollections(ob, false);
            }
            if (ob instanceof IHibernateLink){
                initialiseLinkCollections(ob, false);
            }
            Hibernate.initialize(ob.getLabels());
            ob.getPropertiesAsImmutableMap();
        }
        return hibRoot;
    }
    /**
     * The flags stop recursion: a shape loads its ports and their links with portsInitialised
     * true, and a link loads its ports with linksInitialised true, so link and port never call
     * back into each other.
     */
    private void initialiseLinkCollections(IHibernateMapObject ob, boolean portsInitialised){
        Hibernate.initialize(((IHibernateLink)ob).getSrcDecorator());
        Hibernate.initialize(((IHibernateLink)ob).getTargetDecorator());
        Hibernate.initialize(((IHibernateLink)ob).getPorts());
        Hibernate.initialize(ob.getLabels());
        if (!portsInitialised){
            instantiatePortCollections(ob, true);
        }
        Hibernate.initialize(((IHibernateLink)ob).getBendpoints());
        ob.getImmutableProperties();
    }
    /**
     * ob must be a shape or a link, otherwise the cast fails. Each port's children, labels,
     * properties and link are loaded.
     */
    private void instantiatePortCollections(IHibernateMapObject ob, boolean linksInitialised){
        Set<IHibernatePort> ports = null;
        if (ob instanceof IHibernateShape){
            ports = ((IHibernateShape)ob).getPorts();
        }else{
            ports = ((IHibernateLink)ob).getPorts();
        }
        for (IHibernatePort port : ports){
            Hibernate.initialize(port);
            port.getChildren().size();
            port.getLabels().size();
            port.getPropertiesAsImmutableMap();
            Hibernate.initialize(port.getLink());
            if(!linksInitialised){
                initialiseLinkCollections(port.getLink(), true);
            }
        }
        
    }
    /* (non-Javadoc)
     * @see org.quadaren.contextadapterAPI.ILoadMapService#loadMapContents(java.lang.String, org.quadaren.businessobjectsAPI.IFolder)
     */
    @Override
    public IMap loadMapContents(String mapName, IFolder folder) {
        return null;
    }
    
}
