package app.layout;

/**
 * Placement data of an edge label: its side along the edge (0 free, 1 at the source, 2 at the
 * target), its flags across the edge (8 on the edge, 16 left, 32 right), its offset from the edge
 * and whether it is fixed, centred or kept horizontal.
 */
public class PortData {

    private final byte side;
    private final byte flags;
    private final double offset;
    private final boolean fixed;
    private final boolean centered;
    private final boolean horizontalOnly;

    public PortData(int side, int flags, double offset, boolean fixed, boolean centered,
            boolean horizontalOnly) {
        this.side = (byte) side;
        this.flags = (byte) flags;
        this.offset = offset;
        this.fixed = fixed;
        this.centered = centered;
        this.horizontalOnly = horizontalOnly;
    }

    public byte getSide() {
        return side;
    }

    public byte getFlags() {
        return flags;
    }

    public double getOffset() {
        return offset;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isCentered() {
        return centered;
    }

    public boolean isHorizontalOnly() {
        return horizontalOnly;
    }
}
