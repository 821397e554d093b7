/*
 * An empty marker interface with no methods or constants to implement.
 */
package org.quadaren.businesslogic;

public interface IFolderOperation {
}
