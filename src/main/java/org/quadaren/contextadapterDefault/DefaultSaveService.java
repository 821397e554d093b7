package org.quadaren.contextadapterDefault;

import org.quadaren.businesslogic.MapOperation;
import org.quadaren.businessobjectsAPI.IRootMapObject;
import org.quadaren.contextadapterAPI.ISaveMapService;

/**
 * Default SaveService.  CA writers can override this for specific implementations.
 *
 */
public class DefaultSaveService implements ISaveMapService {

    /* (non-Javadoc)
     * @see org.quadaren.contextadapterAPI.ISaveMapService#saveMap(org.quadaren.businessobjectsAPI.IRootMapObject)
     */
    @Override
    public final void saveMap(IRootMapObject mapRoot) {
        // A map that validateMap rejects is neither saved nor followed by the post-save steps.
        if (this.validateMap(mapRoot)) {
            this.doSave(mapRoot);
            this.performPostSaveMapOperations();
        }
    }
    
    /**
     * This method is to be overridden by subclasses to 
     * perform any operations required after the map has been saved
     */
    public void performPostSaveMapOperations(){
        
    }
    /**
     * Package-private and final: subclasses can change validation and post-save steps but not the
     * save itself.
     */
    final void doSave(IRootMapObject mapRoot){
        MapOperation.saveMap(mapRoot);
    }
    /**
     * To be overridden
     * @param mapRoot
     * @return true if the map is valid
     */
    public boolean validateMap(IRootMapObject mapRoot){
        return true;
    }

}
