/*
 * Declares a type record with a read-only long id and a settable long context id.
 */
package org.quadaren.hibernate.api;

public interface IHibernateObjectType {
    long getId();
    long getContextID();
    void setContextID(long contextID);

}
