package app.layout;

/**
 * A node side, clockwise from north, plus the two sides relative to an edge (SAME, OPPOSITE).
 */
public enum PortSide2 {
    NORTH, EAST, SOUTH, WEST, SAME, OPPOSITE;

    /**
     * East and west lie on the vertical borders.
     */
    public boolean isVertical() {
        return this == EAST || this == WEST;
    }

    public boolean isHorizontal() {
        return this == NORTH || this == SOUTH;
    }

    /**
     * Clockwise neighbour; SAME and OPPOSITE return themselves.
     */
    public PortSide2 nextSide() {
        return ordinal() < 4 ? values()[(ordinal() + 1) % 4] : this;
    }

    public PortSide2 previousSide() {
        return ordinal() < 4 ? values()[(ordinal() + 3) % 4] : this;
    }

    public PortSide2 opposite() {
        if (ordinal() < 4) {
            return values()[(ordinal() + 2) % 4];
        }
        return this == SAME ? OPPOSITE : SAME;
    }
}
