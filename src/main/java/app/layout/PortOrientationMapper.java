/*
 * Converts item traits and positions between a graph's layout orientation and a normalized frame.
 * The orientation and its mirroring come from an OrientationValue stored under a fixed key on the
 * graph; with no such value, orientation 0 and no mirroring are assumed. transformPorts swaps each
 * item's traits for normalized copies and remembers the originals, which restorePorts later puts
 * back. registerPort and unregisterPort do the same for a single item, storing its original traits
 * and mapped side until the unregister call.
 */
package app.layout;

import app.geom.Direction;
import app.geom.Point;
import app.graph.EdgeCursor;
import app.graph.GraphDataProvider;
import app.graph.NodeMap;
import app.table.InternedBits;

import java.util.HashMap;
import java.util.Map;

public class PortOrientationMapper {
    /**
     * Maps an item to a CandidatePair of its original traits and mapped side; the entry lives from
     * registerPort until unregisterPort.
     */
    private final Map registered = new HashMap();
    /**
     * Maps normalized traits to the traits they replaced; transformPorts fills it and restorePorts
     * reads it.
     */
    private final Map originalTraits = new HashMap();
    private static final String PARTITION_ORIENTATION_KEY = "PARTITION_ORIENTATION_DPKEY";
    private static final long SEED = InternedBits.register(-5101907346728209247L, 7849805411563980673L, null).absorb(123132050621499L);

    /**
     * The orientation value is fetched with the graph itself as key; 0 is returned when the graph
     * lacks the data provider.
     */
    private static byte getOrientation(GraphDataProvider graph) {
        long key = SEED ^ 0x540ff7548e27L;
        NodeMap orientationMap = graph.getDataProvider(PARTITION_ORIENTATION_KEY);
        if(orientationMap != null) {
            return ((OrientationValue)orientationMap.get(graph)).getOrientation();
        }

        return 0;
    }

    /**
     * The stored value decides mirroring for its own orientation; with no data provider the result
     * is false.
     */
    static boolean isFlipped(GraphDataProvider graph) {
        long key = SEED ^ 0x4bcbddaa5584L;
        NodeMap orientationMap = graph.getDataProvider(PARTITION_ORIENTATION_KEY);
        if(orientationMap != null) {
            OrientationValue value = (OrientationValue)orientationMap.get(graph);
            byte orientation = value.getOrientation();
            return value.isMirrored(orientation);
        }

        return false;
    }

    /**
     * With no item map nothing happens, and elements with a null item array are skipped. Each item
     * gets a normalized copy of its traits, and that copy becomes the key for the original.
     */
    public void transformPorts(GraphDataProvider graph) {
        boolean flag = Layout.controlFlag;
        NodeMap itemMap = graph.getDataProvider(NodeItemKeys.ITEMS_KEY);
        if(itemMap != null) {
            EdgeCursor cursor = graph.cursor();

            while(cursor.ok()) {
                PlacedItem[] items = (PlacedItem[])itemMap.get(cursor.current());
                if(items != null) {
                    int index = 0;

                    while(index < items.length) {
                        PlacedItem item = items[index];
                        ItemTraits traits = item.getTraits();
                        ItemTraits normalized = this.normalizeTraits(traits);
                        this.originalTraits.put(normalized, traits);
                        item.setTraits(normalized);
                        ++index;
                        if(flag) {
                            return;
                        }
                    }
                }

                cursor.next();
                if(flag) {
                    break;
                }
            }

        }
    }

    /**
     * Run after transformPorts: each item's current traits are the key into originalTraits, so
     * they must be the objects transformPorts set.
     */
    public void restorePorts(GraphDataProvider graph) {
        boolean flag = Layout.controlFlag;
        NodeMap itemMap = graph.getDataProvider(NodeItemKeys.ITEMS_KEY);
        if(itemMap != null) {
            EdgeCursor cursor = graph.cursor();

            while(cursor.ok()) {
                PlacedItem[] items = (PlacedItem[])itemMap.get(cursor.current());
                if(items != null) {
                    int index = 0;

                    while(index < items.length) {
                        PlacedItem item = items[index];
                        ItemTraits traits = item.getTraits();
                        ItemTraits original = (ItemTraits)this.originalTraits.get(traits);
                        item.setTraits(original);
                        ++index;
                        if(flag) {
                            return;
                        }
                    }
                }

                cursor.next();
                if(flag) {
                    break;
                }
            }

        }
    }

    /**
     * Only the first call for an item has any effect. The side is mapped into the graph's
     * orientation, the original traits and mapped side are stored, and the item then gets its
     * traits normalized and oriented to that side.
     */
    public void registerPort(GraphDataProvider graph, PlacedItem item, PortSide2 side) {
        if(!this.registered.containsKey(item)) {
            ItemTraits traits = item.getTraits();
            PortSide2 mappedSide = mapSide(graph, side);
            CandidatePair pair = new CandidatePair(traits, mappedSide, null);
            this.registered.put(item, pair);
            ItemTraits normalized = this.normalizeTraits(traits);
            ItemTraits oriented = this.orientTraits(graph, normalized, mappedSide);
            item.setTraits(oriented);
            // The position uses the mapped side, the one the traits were oriented with.
            updatePosition(item, mappedSide);
        }
    }

    /**
     * Copies the traits and sets six properties to fixed codes, with earlier tests winning. Along
     * position is 4 at target, else 1 at source, else 2; side is 8 on the edge, else 16 if left,
     * else 32. Side reference is 1 if relative, else 2 for absolute left, else 4. Angle reference
     * is 2 if absolute, else 1; rotation is 1 if rotated, else 2; offset is 1 if present, else 2.
     */
    private ItemTraits normalizeTraits(ItemTraits traits) {
        boolean flag = Layout.controlFlag;
        ItemTraits result = new ItemTraits(traits);
        along: {
            if(traits.isAtTarget()) {
                result.setAlongPosition((byte)4);
                if(!flag) {
                    break along;
                }
            }

            if(traits.isAtSource()) {
                result.setAlongPosition((byte)1);
                if(flag) {
                    result.setAlongPosition((byte)2);
                }
            } else {
                result.setAlongPosition((byte)2);
            }
        }

        side: {
            if(traits.isOnEdge()) {
                result.setSide((byte)8);
                if(!flag) {
                    break side;
                }
            }

            if(traits.isLeftOfEdge()) {
                result.setSide((byte)16);
                if(flag) {
                    result.setSide((byte)32);
                }
            } else {
                result.setSide((byte)32);
            }
        }

        reference: {
            if(traits.isSideRelative()) {
                result.setSideReference((byte)1);
                if(!flag) {
                    break reference;
                }
            }

            if(traits.isSideAbsoluteLeft()) {
                result.setSideReference((byte)2);
                if(flag) {
                    result.setSideReference((byte)4);
                }
            } else {
                result.setSideReference((byte)4);
            }
        }

        if(traits.isAngleAbsolute()) {
            result.setAngleReference((byte)2);
            if(flag) {
                result.setAngleReference((byte)1);
            }
        } else {
            result.setAngleReference((byte)1);
        }

        if(traits.isAngleRotated()) {
            result.setAngleRotation((byte)1);
            if(flag) {
                result.setAngleRotation((byte)2);
            }
        } else {
            result.setAngleRotation((byte)2);
        }

        if(traits.hasAngleOffset()) {
            result.setAngleOffset((byte)1);
            if(!flag) {
                return result;
            }
        }

        result.setAngleOffset((byte)2);
        return result;
    }

    /**
     * The transformed point is read from the position before anything changes, and it is written
     * as the location last, whether or not the item was registered. For a registered item, the
     * position is first recomputed under its normalized stored traits; then the stored traits are
     * restored and the registration is dropped.
     */
    public void unregisterPort(GraphDataProvider graph, PlacedItem item) {
        Point point = this.transformPoint(graph, item.getPosition().toPoint());
        CandidatePair pair = (CandidatePair)this.registered.get(item);
        if(pair != null) {
            ItemTraits stored = CandidatePair.getTraits(pair);
            ItemTraits normalized = this.normalizeTraits(stored);
            item.setTraits(normalized);
            PortSide2 side = CandidatePair.getSide(pair);
            // The stored side is the mapped one, as registerPort used for the position.
            updatePosition(item, side);
            ItemTraits original = CandidatePair.getTraits(pair);
            item.setTraits(original);
            this.registered.remove(item);
        }

        item.getPosition().setLocation(point.getX(), point.getY());
    }

    /**
     * Copies the traits with the side oriented and the side reference set to 1, then stores the
     * oriented angle. For a relative angle, a mirrored flag turns a into pi minus a and a flipped
     * flag adds pi, so 0.5 becomes about 2.64 and then about 5.78. Angle reference, rotation and
     * offset are then set to fixed codes.
     */
    private ItemTraits orientTraits(GraphDataProvider graph, ItemTraits traits, PortSide2 side) {
        ItemTraits result = new ItemTraits(traits);
        byte sideValue = this.orientedSide(graph, traits, side);
        result.setSide(sideValue);
        result.setSideReference((byte)1);
        double angle = this.orientedAngle(graph, traits, side);
        if(traits.isAngleRelative()) {
            if(result.isAngleMirrored()) {
                angle = Math.PI - angle;
            }

            if(result.isAngleFlipped()) {
                angle += Math.PI;
            }
        }

        result.setAngle(angle);
        result.setAngleReference((byte)2);
        result.setAngleRotation((byte)1);
        result.setAngleOffset((byte)1);
        return result;
    }

    /**
     * The side code is mirrored when an absolute-left reference meets EAST or SOUTH, or an
     * absolute-right reference meets EAST or NORTH. It is mirrored again for a flipped graph, so
     * both together leave it unchanged.
     */
    private byte orientedSide(GraphDataProvider graph, ItemTraits traits, PortSide2 side) {
        byte sideValue = traits.getSide();
        if(traits.isSideAbsoluteLeft() && (side == PortSide2.EAST || side == PortSide2.SOUTH) || traits.isSideAbsoluteRight() && (side == PortSide2.EAST || side == PortSide2.NORTH)) {
            sideValue = this.mirrorSide(sideValue);
        }

        if(isFlipped(graph)) {
            sideValue = this.mirrorSide(sideValue);
        }

        return sideValue;
    }

    /**
     * Absolute angles and NORTH keep the angle; WEST adds pi/2, SOUTH adds pi and EAST adds 3pi/2.
     * A flipped graph then turns a into pi minus a, so 0.2 on WEST gives about 1.77, or about 1.37
     * when flipped.
     */
    private double orientedAngle(GraphDataProvider graph, ItemTraits traits, PortSide2 side) {
        boolean flag = Layout.controlFlag;
        double angle = traits.getAngle();
        bySide: {
            if(traits.isAngleAbsolute()) {
                angle += 0.0D;
                if(!flag) {
                    break bySide;
                }
            }

            if(side == PortSide2.NORTH) {
                angle += 0.0D;
                if(!flag) {
                    break bySide;
                }
            }

            if(side == PortSide2.WEST) {
                angle += 1.5707963267948966D;
                if(!flag) {
                    break bySide;
                }
            }

            if(side == PortSide2.SOUTH) {
                angle += Math.PI;
                if(!flag) {
                    break bySide;
                }
            }

            if(side == PortSide2.EAST) {
                angle += 4.71238898038469D;
            }
        }

        if(isFlipped(graph)) {
            angle = Math.PI - angle;
        }

        return angle;
    }

    /**
     * Unflipped: orientation 0 keeps the point, 1 gives (x, -y), 2 gives (-y, -x) and 3 gives (-x,
     * y). Flipped: 0 gives (-y, x), 1 keeps the values, 2 gives (y, -x) and 3 gives (-x, -y). For
     * example, (3, 4) at orientation 2 unflipped becomes (-4, -3), and unknown orientations return
     * the point as is.
     */
    private Point transformPoint(GraphDataProvider graph, Point point) {
        byte orientation = getOrientation(graph);
        if(isFlipped(graph)) {
            switch(orientation) {
            case 0:
                return new Point(-point.getY(), point.getX());
            case 1:
                return new Point(point.getX(), point.getY());
            case 2:
                return new Point(point.getY(), -point.getX());
            case 3:
                return new Point(-point.getX(), -point.getY());
            default:
                return point;
            }
        } else {
            switch(orientation) {
            case 0:
                return point;
            case 1:
                return new Point(point.getX(), -point.getY());
            case 2:
                return new Point(-point.getY(), -point.getX());
            case 3:
                return new Point(-point.getX(), point.getY());
            default:
                return point;
            }
        }
    }

    /**
     * On a flipped graph, vertical sides are first swapped for their opposites. Orientation 0 then
     * keeps the side, 1 takes nextSide, 2 takes the opposite and 3 takes previousSide; any other
     * value yields null.
     */
    private static PortSide2 mapSide(GraphDataProvider graph, PortSide2 side) {
        PortSide2 base = isFlipped(graph) && side.isVertical() ? side.opposite() : side;

        switch(getOrientation(graph)) {
        case 0:
            return base;
        case 1:
            return base.nextSide();
        case 2:
            return base.opposite();
        case 3:
            return base.previousSide();
        default:
            return null;
        }
    }

    /**
     * Same mapping as mapSide, except that the orientation is passed in and hasSideFlag decides
     * the vertical swap.
     */
    public static PortSide2 mapAnchor(PortSide2 side, byte orientation, int flags) {
        PortSide2 base = hasSideFlag(orientation, flags) && side.isVertical() ? side.opposite() : side;

        switch(orientation) {
        case 0:
            return base;
        case 1:
            return base.nextSide();
        case 2:
            return base.opposite();
        case 3:
            return base.previousSide();
        default:
            return null;
        }
    }

    /**
     * Each orientation tests one bit of flags: 0 tests 1, 1 tests 8, 2 tests 4 and 3 tests 2.
     * Orientation 1 with flags 10 gives true, since 10 & 8 is 8.
     */
    public static boolean hasSideFlag(byte orientation, int flags) {
        switch(orientation) {
        case 0:
            return (flags & 1) != 0;
        case 1:
            return (flags & 8) != 0;
        case 2:
            return (flags & 4) != 0;
        case 3:
            return (flags & 2) != 0;
        default:
            return false;
        }
    }

    /**
     * Swaps codes 16 and 32; any other code, 8 included, becomes 8.
     */
    private byte mirrorSide(byte side) {
        byte mirrored = 8;
        switch(side) {
        case 16:
            mirrored = 32;
            break;
        case 32:
            mirrored = 16;
        }

        return mirrored;
    }

    /**
     * The location is set to the unit vector from directionFor, so the position becomes an offset
     * of length 1. The position is then set back on the item.
     */
    public static void updatePosition(PlacedItem item, PortSide2 side) {
        ItemTraits traits = item.getTraits();
        Direction direction = directionFor(traits, side);
        Position position = item.getPosition();
        position.setLocation(direction.getDx(), direction.getDy());
        item.setPosition(position);
    }

    /**
     * The side gives a base angle: 0 when centered, for NORTH or for no matching side; pi/2 for
     * EAST, pi for SOUTH and 3pi/2 for WEST. A relative angle is negated if mirrored and lowered
     * by pi if flipped, and the sum goes to directionOf, so SOUTH with angle 0 gives direction (0,
     * 1).
     */
    public static Direction directionFor(ItemTraits traits, PortSide2 side) {
        boolean flag = Layout.controlFlag;
        double base = 0.0D;
        bySide: {
            if(traits.isCentered()) {
                base = 0.0D;
                if(!flag) {
                    break bySide;
                }
            }

            // Calling equals on the constants lets a null side fall through with a base of 0.
            if(PortSide2.NORTH.equals(side)) {
                base = 0.0D;
                if(!flag) {
                    break bySide;
                }
            }

            if(PortSide2.EAST.equals(side)) {
                base = 1.5707963267948966D;
                if(!flag) {
                    break bySide;
                }
            }

            if(PortSide2.SOUTH.equals(side)) {
                base = Math.PI;
                if(!flag) {
                    break bySide;
                }
            }

            if(PortSide2.WEST.equals(side)) {
                base = 4.71238898038469D;
            }
        }

        double angle = traits.getAngle();
        if(traits.isAngleRelative()) {
            if(traits.isAngleMirrored()) {
                angle = -angle;
            }

            if(traits.isAngleFlipped()) {
                angle -= Math.PI;
            }
        }

        return directionOf(base + angle);
    }

    /**
     * Angle 0 gives (0, -1) and angle pi/2 gives (1, 0), and the result always has length 1.
     */
    public static Direction directionOf(double angle) {
        return new Direction(Math.sin(angle), -Math.cos(angle));
    }
}
