/*
 * Mutable point with an optional size; the public constructors set width to 0 and height to -1.
 */
package app.layout;

import app.geom.Point;

public class Position {

    double x, y, width, height;

    public Position() {
        this(0, 0);
    }

    /**
     * Position(3, 4) yields x=3, y=4, width 0 and height -1.
     */
    public Position(double x, double y) {
        this(x, y, 0, -1);
    }

    Position(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The returned point carries only x and y; width and height are dropped.
     */
    public Point toPoint() {
        return new Point(this.x, this.y);
    }

    /**
     * Moves the position but keeps width and height as they were.
     */
    public void setLocation(double xPosition, double yPosition) {
        this.x = xPosition;
        this.y = yPosition;
    }
}
