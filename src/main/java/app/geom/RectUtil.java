package app.geom;

import java.awt.geom.Rectangle2D;

/** Rectangle helpers. */
public class RectUtil {
    /** Stores the union of a and b in dest (which may be a or b). */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        Rectangle2D.union(a, b, dest);
    }
}
