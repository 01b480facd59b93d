package app.layout;

/**
 * Preferred placement of an item (a label or port) on an edge. Each attribute is a byte of flags,
 * and more than one flag may be set until normalised:
 * along 1 at source, 2 at centre, 4 at target; side 8 on the edge, 16 left, 32 right;
 * side reference 1 relative to the edge flow, 2 absolute with left up, 4 absolute with right up;
 * angle reference 1 relative, 2 absolute; rotation and offset on the right side 1 or 2.
 * Equality is identity.
 */
public class ItemTraits {
    private byte along = 2;
    private byte side = 8;
    private byte sideReference = 1;
    private byte angleReference = 1;
    private byte angleRotation = 1;
    private byte angleOffset = 1;
    private double angle;
    private double spacing;

    public ItemTraits() {
    }

    public ItemTraits(ItemTraits other) {
        this.along = other.along;
        this.side = other.side;
        this.sideReference = other.sideReference;
        this.angleReference = other.angleReference;
        this.angleRotation = other.angleRotation;
        this.angleOffset = other.angleOffset;
        this.angle = other.angle;
        this.spacing = other.spacing;
    }

    public void setAlongPosition(byte along) {
        this.along = along;
    }

    public void setSide(byte side) {
        this.side = side;
    }

    public void setSideReference(byte sideReference) {
        this.sideReference = sideReference;
    }

    public void setAngleReference(byte angleReference) {
        this.angleReference = angleReference;
    }

    public void setAngleRotation(byte angleRotation) {
        this.angleRotation = angleRotation;
    }

    public void setAngleOffset(byte angleOffset) {
        this.angleOffset = angleOffset;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public byte getSide() {
        return side;
    }

    public double getAngle() {
        return angle;
    }

    /**
     * Distance kept from the edge by items beside it.
     */
    public double getSpacing() {
        return spacing;
    }

    public double getPadding() {
        return getSpacing();
    }

    public boolean isAtSource() {
        return (along & 1) != 0;
    }

    public boolean isAtTarget() {
        return (along & 4) != 0;
    }

    public boolean isOnEdge() {
        return (side & 8) != 0;
    }

    public boolean isLeftOfEdge() {
        return (side & 16) != 0;
    }

    public boolean isSideRelative() {
        return (sideReference & 1) != 0;
    }

    public boolean isSideAbsoluteLeft() {
        return (sideReference & 2) != 0;
    }

    public boolean isSideAbsoluteRight() {
        return (sideReference & 4) != 0;
    }

    public boolean isAngleRelative() {
        return (angleReference & 1) != 0;
    }

    public boolean isAngleAbsolute() {
        return (angleReference & 2) != 0;
    }

    public boolean isAngleRotated() {
        return (angleRotation & 1) != 0;
    }

    public boolean hasAngleOffset() {
        return (angleOffset & 1) != 0;
    }

    /**
     * On the right side with rotation 2 the angle is mirrored.
     */
    public boolean isAngleMirrored() {
        return side == 32 && angleRotation == 2;
    }

    /**
     * On the right side with offset 2 the angle turns by half a circle.
     */
    public boolean isAngleFlipped() {
        return side == 32 && angleOffset == 2;
    }

    public boolean isCentered() {
        return isOnEdge();
    }

    /**
     * Left of the edge: the side the router stacks first, and split off above a rightward segment.
     */
    public boolean isSource() {
        return isLeftOfEdge();
    }

    public boolean isSplit() {
        return isLeftOfEdge();
    }

    /**
     * Right of the edge.
     */
    public boolean isBidirectional() {
        return (side & 32) != 0;
    }

    public boolean isWrapped() {
        return isBidirectional();
    }

    /**
     * Bit 1 when the item may go left of the edge, bit 2 when it may go right.
     */
    public byte getSideMask() {
        return (byte) ((isLeftOfEdge() ? 1 : 0) | (isBidirectional() ? 2 : 0));
    }

    /**
     * A side given in absolute terms cannot follow the edge when it is realigned.
     */
    public boolean isFixed() {
        return !isSideRelative();
    }

    /**
     * Items at the source take the first segment of their edge.
     */
    public boolean isLocked() {
        return isAtSource();
    }

    /**
     * Items at the centre search from the first segment as well.
     */
    public boolean isMirrored() {
        return (along & 2) != 0;
    }
}
