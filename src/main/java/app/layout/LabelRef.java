package app.layout;

import app.geom.Point;

/**
 * A label as its layouts refer to it; a placer sets its centre.
 */
public class LabelRef {

    private Point center;

    public Point getCenter() {
        return center;
    }

    public void setCenter(Point center) {
        this.center = center;
    }
}
