/*
 * Represents an immutable point with a shared ORIGIN constant. Points order by x and then y
 * through Double.compare, and they are equal when both coordinates are ==. hashCode adds 0.0
 * before taking the bits, so -0.0 and 0.0, which are == and therefore equal, hash alike.
 */
package app.geom;

/** Immutable 2D point; equal by value, ordered by x then y. */
public class Point implements Comparable {
    public static final Point ORIGIN = new Point(0, 0);

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double x() {
        return getX();
    }

    public double y() {
        return getY();
    }

    /**
     * The argument is cast to Point, so anything else throws ClassCastException.
     */
    public int compareTo(Object o) {
        Point p = (Point) o;
        int c = Double.compare(x, p.x);
        return c != 0 ? c : Double.compare(y, p.y);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point p = (Point) o;
        // NaN is never == to anything, so a point with a NaN coordinate is not equal even to
        // itself.
        return x == p.x && y == p.y;
    }

    public int hashCode() {
        long h = Double.doubleToLongBits(x + 0.0) * 31 + Double.doubleToLongBits(y + 0.0);
        return (int) (h ^ (h >>> 32));
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
