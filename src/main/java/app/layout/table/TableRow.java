package app.layout.table;

/**
 * A row of a partition table: where it may start (origin) and its minimum size, and the offset
 * and size it was given.
 */
public class TableRow {
    private final double origin;
    private final double minSize;
    private double offset;
    private double size;

    public TableRow(double origin, double minSize) {
        this.origin = origin;
        this.minSize = minSize;
        this.offset = origin;
        this.size = minSize;
    }

    public double getOrigin() {
        return origin;
    }

    public double getMinSize() {
        return minSize;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
