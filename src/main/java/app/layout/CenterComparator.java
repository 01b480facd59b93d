/*
 * Sorts nodes by the midpoint of the box that the Layout reports, on one axis fixed at
 * construction.
 */
package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders nodes by the center of their boxes along the vertical or horizontal axis.
 */
class CenterComparator implements Comparator {

    private final Layout layout;
    private final boolean verticallyStacked;

    CenterComparator(Layout layout, boolean verticallyStacked) {
        this.layout = layout;
        this.verticallyStacked = verticallyStacked;
    }
    public int compare(Object e1, Object e2) {
	    // Boxes are looked up on every comparison, so the layout must know both nodes.
	    Bounds box1 = layout.getNodeBox(e1);
	    Bounds box2 = layout.getNodeBox(e2);
        if (this.verticallyStacked) {
            // The midpoint is top plus half the height: y=10 with height 4 gives 12, and y=11 with
            // height 0 gives 11, so the second node sorts first despite its lower top edge.
            return Comparisons.compare(box1.getY() + (0.5 * box1.getHeight()),
                    box2.getY() + (0.5 * box2.getHeight()));
        } else {
            return Comparisons.compare(box1.getX() + (0.5 * box1.getWidth()),
                    box2.getX() + (0.5 * box2.getWidth()));
        }
	}
}
