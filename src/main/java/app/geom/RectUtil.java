package app.geom;

import java.awt.geom.Rectangle2D;

/** Rectangle helpers. */
public class RectUtil {
    /**
     * Stores the union of a and b in dest (which may be a or b). A rectangle with a negative width or
     * height is empty and adds nothing.
     */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (a.getWidth() < 0 || a.getHeight() < 0) {
            dest.setRect(b);
        } else if (b.getWidth() < 0 || b.getHeight() < 0) {
            dest.setRect(a);
        } else {
            Rectangle2D.union(a, b, dest);
        }
    }
}
