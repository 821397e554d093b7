package org.quadaren.businessobjectsAPI;

/**
 * A folder that is not stored. A folder whose parent is a support folder is saved without that
 * parent.
 */
public interface ISupportFolder extends IFolder {
}
