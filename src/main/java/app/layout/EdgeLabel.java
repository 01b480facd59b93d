package app.layout;

/**
 * A port candidate region: the node sides it allows as a mask (1 north, 2 south, 4 east, 8 west,
 * 255 any), an optional fixed offset from the node centre, and a cost. Equality is identity.
 */
public class EdgeLabel {
    /**
     * Edge to Collection of EdgeLabel, for the source and the target end.
     */
    public static final Object SOURCE_KEY = "app.layout.EdgeLabel.SOURCE_KEY";
    public static final Object TARGET_KEY = "app.layout.EdgeLabel.TARGET_KEY";
    public static final Object SOURCE = SOURCE_KEY;
    public static final Object TARGET = TARGET_KEY;
    static final int ANY_SIDE = 255;

    private final int sides;
    private final boolean fixed;
    private final double x, y;
    private final double cost;

    /**
     * A free candidate on the given sides.
     */
    public EdgeLabel(int sides, double cost) {
        this(false, 0, 0, sides, cost);
    }

    /**
     * A candidate fixed at (x, y) relative to the node centre.
     */
    public EdgeLabel(double x, double y, int sides, double cost) {
        this(true, x, y, sides, cost);
    }

    private EdgeLabel(boolean fixed, double x, double y, int sides, double cost) {
        this.fixed = fixed;
        this.x = x;
        this.y = y;
        this.sides = sides;
        this.cost = cost;
    }

    public static EdgeLabel of(int sides) {
        return new EdgeLabel(sides, 0);
    }

    public static EdgeLabel of(double x, double y, int sides) {
        return new EdgeLabel(x, y, sides, 0);
    }

    public static EdgeLabel createFixed(double x, double y, int sides) {
        return of(x, y, sides);
    }

    /**
     * A free candidate on the placement's side; a placement on any side gives 255.
     */
    public static EdgeLabel create(PortPlacement placement) {
        return of(placement.isAnySide() ? ANY_SIDE : placement.getSide());
    }

    public double getCost() {
        return cost;
    }

    public double getRank() {
        return getCost();
    }

    /**
     * Only a candidate whose cost is finite can be used.
     */
    public boolean isEnabled() {
        return cost < Double.POSITIVE_INFINITY;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isPoint() {
        return isFixed();
    }

    public boolean hasPosition() {
        return isFixed();
    }

    public boolean isStrong() {
        return isFixed();
    }

    public boolean isPreferred() {
        return isFixed();
    }

    /**
     * A free candidate is only a preference; a fixed one is a constraint.
     */
    public boolean isOptional() {
        return !isFixed();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getOffsetX() {
        return getX();
    }

    public double getOffsetY() {
        return getY();
    }

    public double dx() {
        return getX();
    }

    public double dy() {
        return getY();
    }

    /**
     * The offset does not depend on the layout direction or the grid width.
     */
    public double getX(byte direction, int width) {
        return getX();
    }

    public double getY(byte direction, int width) {
        return getY();
    }

    public double getOffsetX(byte direction, int width) {
        return getX();
    }

    public double getOffsetY(byte direction, int width) {
        return getY();
    }

    public double getX(byte direction) {
        return getX();
    }

    public double getY(byte direction) {
        return getY();
    }

    public int sides() {
        return sides;
    }

    public int getDirection() {
        return sides();
    }

    public int getSide(byte direction) {
        return sides();
    }

    public int getSideIndex(byte direction) {
        return getSide(direction);
    }

    public boolean hasSide(int side) {
        return (sides & side) != 0;
    }

    /**
     * The placement on this candidate's side (any side for 255), strong when the candidate is
     * fixed.
     */
    public PortPlacement placement(byte direction) {
        int side = getSide(direction);
        return PortPlacement.create((byte) (side == ANY_SIDE ? 0 : side), isFixed());
    }
}
