/*
 * Minimal context adapter that turns persisted map objects into business objects by choosing a
 * creator for each persisted object-type code. Creators are made lazily in wrap: the first object
 * seen with a code decides which kind of creator is built, and that creator is cached and reused
 * for every later object with the same code. createRootMapObject loads a map's root through the
 * load service, gives it a default root type and a validator that rejects every child, and
 * registers a creator for the root's code. Saving is not supported and the adapter lists no map
 * objects.
 */
package org.quadaren.contextadapter.defaultca;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quadaren.businessobjects.RootMapObject;
import org.quadaren.businessobjects.Wrappable;
import org.quadaren.businessobjectsAPI.IChildValidationService;
import org.quadaren.businessobjectsAPI.IConfigurableMapObject;
import org.quadaren.businessobjectsAPI.IMap;
import org.quadaren.businessobjectsAPI.IMapObject;
import org.quadaren.businessobjectsAPI.IMapObjectCreator;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.businessobjectsAPI.IWrappable;
import org.quadaren.contextadapter.IMapServices;
import org.quadaren.contextadapter.creators.NewLinkCreator;
import org.quadaren.contextadapter.creators.RootMapObjectCreator;
import org.quadaren.contextadapter.creators.ShapeCreator;
import org.quadaren.contextadapter.defaultca.creators.DefaultLinkObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultRootMapObjectType;
import org.quadaren.contextadapter.defaultca.creators.DefaultShapeObjectType;
import org.quadaren.contextadapter.publicapi.IContextAdapterServiceProvider;
import org.quadaren.contextadapter.publicapi.IObjectType;
import org.quadaren.contextadapterAPI.IContextAdapter;
import org.quadaren.contextadapterAPI.ILoadMapService;
import org.quadaren.contextadapterAPI.ISaveMapService;
import org.quadaren.hibernate.api.IHibernateLabel;
import org.quadaren.hibernate.api.IHibernateLink;
import org.quadaren.hibernate.api.IHibernateMapObject;
import org.quadaren.hibernate.api.IHibernatePort;
import org.quadaren.hibernate.api.IHibernateRootMapObject;
import org.quadaren.hibernate.api.IHibernateShape;

/**
 * This is a minimal map object context adapter that can be used to implement the basic
 * map object adding restrictions on a pathway.
 */
public class DefaultContextAdapter implements IContextAdapter {
	/**
	 * A separate DefaultContext from the one the service provider builds; both carry the same
	 * UUID.
	 */
	private final DefaultContext context;
	private final RootMapChildValidator rootChildValidationService;
	private final DefaultContextAdapterServiceProvider caServiceProvider;
	private final ILoadMapService loadMapService;
	/**
	 * Keyed by persisted object-type code, filled only by addNewCreator and never cleared.
	 */
	private final Map<Integer, IMapObjectCreator> creators = new HashMap<Integer, IMapObjectCreator>();
	
	/**
	 * Makes the root accept no children: every parent and child pair is rejected, and every
	 * configuration method throws.
	 */
	private static class RootMapChildValidator implements IChildValidationService{
		public RootMapChildValidator() {
		}
	
		public boolean isSet(){
			return true;
		}
	
		@Override
		public boolean isValidParent(IMapObject parent, IMapObject child) {
			return false;
		}
	
		@Override
		public void makeAnyChildPossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("shouldn't be calling this!");
		}
	
		@Override
		public void makeChildrenImpossible(IConfigurableMapObject parent) {
			throw new UnsupportedOperationException("shouldn't be calling this!");
		}
	
		@Override
		public void setInValidChildren(Set<IObjectType> inValidChildren) {
			throw new UnsupportedOperationException("shouldn't be calling this!");
		}
	
		@Override
		public void setValidChildren(Set<IObjectType> validChildren) {
			throw new UnsupportedOperationException("shouldn't be calling this!");
		}
	}
	
	public DefaultContextAdapter(String contextUUID, IMapServices mapServices) {
		this.context = new DefaultContext(contextUUID);
		this.rootChildValidationService = new RootMapChildValidator();
		this.caServiceProvider = new DefaultContextAdapterServiceProvider(contextUUID);
		// Built last and given this adapter; by this point the other fields and the creator map
		// are already set.
		this.loadMapService = mapServices.createLoadService(this);
	}

	@Override
	public IRootMapObject createRootMapObject(IMap map) {
		// The cast assumes the load service returns a RootMapObject for the map's single root.
		RootMapObject root = (RootMapObject) this.getLoadMapService().loadMapContents(map.getTheSingleRootMapObject());
		root.setContextUUID(this.getUUID());
		root.setObjectType(new DefaultRootMapObjectType(this.context, root.getPersistenceObject().getPersistedObjectType()));
		// Called for its side effect of creating and caching a creator for the root's type code;
		// the wrapped object it returns is discarded.
		this.wrap(new Wrappable(root.getPersistenceObject()));
		// Set after the object type and creator, so that the root rejects every child.
		root.setChildValidationService(this.rootChildValidationService);
		return root;
	}

	@Override
	public IContextAdapterServiceProvider getContextAdapterServiceProvider() {
		return this.caServiceProvider;
	}

	@Override
	public ILoadMapService getLoadMapService() {
		return this.loadMapService;
	}

	@Override
	public List<IMapObject> getMapObjectList() {
		// Collections.emptyList is immutable, so callers cannot add objects to it.
		return Collections.emptyList();
	}

	@Override
	public String getName() {
		return this.context.getName();
	}

	@Override
	public ISaveMapService getSaveMapService() {
		throw new UnsupportedOperationException("The default context adapter cannot be used to save maps");
	}

	@Override
	public String getUUID() {
		return this.context.getGlobalId();
	}

	@Override
	public IMapObject wrap(IWrappable toWrap) {
		if(toWrap == null){
			throw new IllegalArgumentException("toWrap cannot be null");
		}
		IHibernateMapObject hibObject = (IHibernateMapObject)toWrap.getWrappable();
		// Example: if the first object with code 7 is a shape, a ShapeCreator is cached, and a
		// later label with code 7 reuses it without its leader being checked.
		if(!this.creators.containsKey(hibObject.getPersistedObjectType())){
			this.addNewCreator(hibObject);
		}
		IMapObjectCreator mapObjectCreator = this.creators.get(hibObject.getPersistedObjectType());
		// The creator decides how to wrap; a ShapeCreator, for example, throws
		// IllegalArgumentException for anything other than a shape or a label.
		return mapObjectCreator.createWrappedMapObject(toWrap);
	}

	private void addNewCreator(IHibernateMapObject hibObject) {
		IMapObjectCreator newCreator = null;
		int typeCode = hibObject.getPersistedObjectType();
		if(hibObject instanceof IHibernateShape){
			newCreator = new ShapeCreator(new DefaultShapeObjectType(this.context, typeCode));
		}else if(hibObject instanceof IHibernateLink || hibObject instanceof IHibernatePort){
			newCreator = new NewLinkCreator(new DefaultLinkObjectType(this.context, typeCode));
		}else if(hibObject instanceof IHibernateRootMapObject){
			newCreator = new RootMapObjectCreator(new DefaultRootMapObjectType(this.context, typeCode));
		}else if(hibObject instanceof IHibernateLabel){
			IHibernateLabel hibLabel = (IHibernateLabel) hibObject;
			// A label's creator follows its leader: a shape leader gives a shape creator, and any
			// other leader gives a link creator.
			if(hibLabel.getLeader() instanceof IHibernateShape){
				newCreator = new ShapeCreator(new DefaultShapeObjectType(this.context, typeCode));
			}else{
				newCreator = new NewLinkCreator(new DefaultLinkObjectType(this.context, typeCode));
			}
		}
		this.creators.put(typeCode, newCreator);
	}
}
