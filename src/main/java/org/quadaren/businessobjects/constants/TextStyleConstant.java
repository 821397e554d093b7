/*
 * Lists text style values and encodes alignment as single-bit flags that convert to and from the
 * names in ALIGN.
 */
package org.quadaren.businessobjects.constants;

public enum TextStyleConstant {
    BOLD, ITALIC, SUPERSCRIPT, SUBSCRIPT, BOLD_ITALIC, NORMAL, PLAIN, REGULAR;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTRE = ALIGN_LEFT << 1;
    public static final int ALIGN_RIGHT = ALIGN_CENTRE << 1;
    public static String[] ALIGN = {"left", "center", "right"};

    /**
     * Returns 1 shifted left by the index of the matching name, so center gives 2; a name that
     * matches nothing leaves i at 3 and gives 8.
     */
    public static int getAlign(String option) {
        int i = 0;
        for (String o : ALIGN) {
            if (o.equalsIgnoreCase(option)){
                break;
            }
            i++;
        }
        return (1 << i);
    }

    /**
     * Shifting right by one maps the flags 1, 2 and 4 to the indexes 0, 1 and 2.
     */
    public static String getAlignName(int i) {
        int j = i >> 1;
        return ALIGN[j];
    }
}
