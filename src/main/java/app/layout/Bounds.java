package app.layout;

/**
 * The live box of one node: set moves the node. Width and height are set through
 * Layout.setPosition.
 */
public class Bounds {
    double x, y, width, height;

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

    public double width() {
        return getWidth();
    }

    public double height() {
        return getHeight();
    }

    /** Moves the top-left corner to (x, y). */
    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
