/*
 * Declares a link bendpoint as one absolute Location plus two relative Size dimensions, with
 * getCopy returning another bendpoint of the same interface.
 */
package org.quadaren.hibernate.api;

import org.quadaren.businessobjectsAPI.Location;
import org.quadaren.businessobjectsAPI.Size;

public interface IHibernateBendpoint {
    Location getLocation();
    void setLocation(Location location);
    void setFirstRelativeDimension(Size size);
    void setSecondRelativeDimension(Size size);
    Size getFirstRelativeDimension();
    Size getSecondRelativeDimension();
    IHibernateBendpoint getCopy();
}
