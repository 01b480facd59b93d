package app.layout;

/**
 * The layout orientation of a graph (0 to 3), stored under "PARTITION_ORIENTATION_DPKEY" keyed by
 * the graph, and the mirror flags that PortOrientationMapper.hasSideFlag tests per orientation.
 */
public class OrientationValue {
    private final byte orientation;
    private final int mirrorMask;

    public OrientationValue(byte orientation, int mirrorMask) {
        this.orientation = orientation;
        this.mirrorMask = mirrorMask;
    }

    public byte getOrientation() {
        return orientation;
    }

    public boolean isMirrored(byte orientation) {
        return PortOrientationMapper.hasSideFlag(orientation, mirrorMask);
    }
}
