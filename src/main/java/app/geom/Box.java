/*
 * Holds a rectangle as public final fields and answers questions about its centre, containment of
 * points and boxes, and overlap. Point containment goes through the static contains with closed
 * set to true. getBounds returns the box itself, so a Box can stand wherever a BoundsProvider is
 * wanted.
 */
package app.geom;

/** Immutable rectangle x, y, width, height; contains is closed, intersects is strict. */
public class Box implements BoundsProvider {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Box(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double x() {
        return getX();
    }

    public double y() {
        return getY();
    }

    public double width() {
        return getWidth();
    }

    public double height() {
        return getHeight();
    }

    public Point getCenter() {
        return new Point(x + width / 2, y + height / 2);
    }

    public Box getBounds() {
        return this;
    }

    public boolean contains(double px, double py) {
        return contains(x, y, width, height, px, py, true);
    }

    /**
     * Box containment is inclusive on all four sides. For example, (0,0,10,10) contains (5,5,5,5),
     * whose right edge meets at 10.
     */
    public boolean contains(Box b) {
        return b.x >= x && b.y >= y && b.x + b.width <= x + width && b.y + b.height <= y + height;
    }

    public boolean intersects(Box b) {
        return intersects(this, b);
    }

    /** True when the interiors overlap; touching boxes do not intersect. */
    public static boolean intersects(Box a, Box b) {
        // For (0,0,10,10) and (10,0,5,5), the test 10 < 10 fails, so boxes that only share an edge
        // give false.
        return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
    }

    /** Whether (px, py) lies in the box, on its border too when closed. */
    public static boolean contains(double x, double y, double w, double h, double px, double py, boolean closed) {
        // With a negative width, no px can pass both px >= x and px <= x + w, so the result is
        // false.
        if (closed) {
            return px >= x && py >= y && px <= x + w && py <= y + h;
        }
        return px > x && py > y && px < x + w && py < y + h;
    }

    public String toString() {
        return "Box(" + x + ", " + y + ", " + width + ", " + height + ")";
    }
}
