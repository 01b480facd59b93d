/*
 * Stores a direction as two final components and does no normalising, so any length, zero
 * included, is kept as given.
 */
package app.geom;

/** A direction vector (dx, dy). */
public class Direction {
    private final double dx;
    private final double dy;

    public Direction(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getDx() {
        return dx;
    }

    public double getDy() {
        return dy;
    }
}
