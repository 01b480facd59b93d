package app.geom;

/** Line segment from start to end; width and height are signed (end minus start). */
public class Segment {
    private final Point start;
    private final Point end;

    public Segment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public double getWidth() {
        return end.x - start.x;
    }

    public double getHeight() {
        return end.y - start.y;
    }

    public boolean isHorizontal() {
        return start.y == end.y;
    }

    public boolean isVertical() {
        return start.x == end.x;
    }

    /** The sort key: the segment's length. */
    public double getKey() {
        return Math.hypot(getWidth(), getHeight());
    }
}
