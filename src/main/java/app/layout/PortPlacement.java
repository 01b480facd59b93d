package app.layout;

import app.graph.Edge;
import app.graph.NodeMap;

/**
 * The port constraint of one edge end: a side (1 north, 2 south, 4 east, 8 west, 0 any) and
 * whether the end point is strong, i.e. kept where it is.
 */
public class PortPlacement {
    private final byte side;
    private final boolean strong;

    public PortPlacement(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static PortPlacement create(byte side, boolean strong) {
        return new PortPlacement(side, strong);
    }

    public static PortPlacement of(byte side, boolean strong) {
        return create(side, strong);
    }

    public static PortPlacement of(byte side) {
        return create(side, false);
    }

    /**
     * The placement registered for the edge's source under PlacementKeys.SOURCE_KEY, or null.
     */
    public static PortPlacement getSource(Layout layout, Edge edge) {
        return lookup(layout, edge, PlacementKeys.SOURCE_KEY);
    }

    public static PortPlacement getTarget(Layout layout, Edge edge) {
        return lookup(layout, edge, PlacementKeys.TARGET_KEY);
    }

    private static PortPlacement lookup(Layout layout, Edge edge, Object key) {
        NodeMap map = layout.getDataProvider(key);
        return map != null ? (PortPlacement) map.get(edge) : null;
    }

    public static PortPlacement forSource(Layout layout, Edge edge) {
        return getSource(layout, edge);
    }

    public static PortPlacement forTarget(Layout layout, Edge edge) {
        return getTarget(layout, edge);
    }

    public static PortPlacement getSourceConfig(Layout layout, Edge edge) {
        return getSource(layout, edge);
    }

    public static PortPlacement getTargetConfig(Layout layout, Edge edge) {
        return getTarget(layout, edge);
    }

    /**
     * True when either end of the edge has a placement.
     */
    public static boolean isDefined(Layout layout, Edge edge) {
        return getSource(layout, edge) != null || getTarget(layout, edge) != null;
    }

    public byte getSide() {
        return side;
    }

    /**
     * The side code as a number.
     */
    public double getOffset() {
        return side;
    }

    public boolean isAnySide() {
        return side == 0;
    }

    public boolean isAtAnySide() {
        return isAnySide();
    }

    public boolean isEmpty() {
        return isAnySide();
    }

    public boolean isFull() {
        return isAnySide();
    }

    public boolean isStrong() {
        return strong;
    }

    public boolean isFixed() {
        return isStrong();
    }

    public boolean isFixedPosition() {
        return isStrong();
    }

    public boolean isAssigned() {
        return isStrong();
    }

    public boolean hasPoint() {
        return isStrong();
    }

    /**
     * Neither a side nor the end point is constrained.
     */
    public boolean isFree() {
        return !strong && side == 0;
    }

    public boolean isNorth() {
        return side == 1;
    }

    public boolean isSouth() {
        return side == 2;
    }

    public boolean isEast() {
        return side == 4;
    }

    public boolean isWest() {
        return side == 8;
    }
}
