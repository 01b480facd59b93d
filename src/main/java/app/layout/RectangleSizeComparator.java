package app.layout;

import app.util.Ints;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectangleSizeComparator implements Comparator {

    public RectangleSizeComparator() {
    }

    /**
     * Largest first: by height, then by width. Both are truncated to int, so heights 10.2 and 10.9
     * compare equal.
     */
    public int compare(Object o1, Object o2) {
        Rectangle2D rect1 = (Rectangle2D) o1;
        Rectangle2D rect2 = (Rectangle2D) o2;
        int heightCmp = Ints.compare((int) rect2.getHeight(), (int) rect1.getHeight());
        if (heightCmp == 0) {
            heightCmp = Ints.compare((int) rect2.getWidth(), (int) rect1.getWidth());
        }
        return heightCmp;
    }
}
