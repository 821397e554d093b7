/*
 * Declares the decorator that a link holds at its source or target end: colour, pattern and type
 * strings, a Size, an integer end type, and a copy method.
 */
package org.quadaren.hibernate.api;

import org.quadaren.businessobjectsAPI.Size;

public interface IHibernateLinkDecorator {
    String getColour();
    void setColour(String colour);
    String getPattern();
    void setPattern(String pattern);
    String getType();
    void setType(String type);
    void setSize(Size size);
    Size getSize();
    int getEndType();
    void setEndType(int endType);
    IHibernateLinkDecorator getCopy();
}
