/*
 * Tests the mapper that replaces port label traits and positions while a partition orientation
 * applies, and later puts the saved ones back. transformPorts and restorePorts work on every item
 * listed under NodeItemKeys.ITEMS_KEY. registerPort and unregisterPort handle one item against the
 * orientation stored for the graph. In each round trip, restoring gives back the same traits
 * object that was there before, not an equal copy.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Direction;
import app.geom.Point;
import app.graph.CellMap;
import app.graph.Edge;
import org.junit.jupiter.api.Test;

class PortOrientationMapperTest {
    /**
     * Builds traits with only the along-position and side codes set, each narrowed to a byte.
     */
    private static ItemTraits traits(int along, int side) {
        ItemTraits t = new ItemTraits();
        t.setAlongPosition((byte) along);
        t.setSide((byte) side);
        return t;
    }

    /**
     * Stores the orientation code and mirror mask under the partition-orientation key, with the
     * graph itself as the map key.
     */
    private static DefaultContext oriented(int orientation, int mirrorMask) {
        DefaultContext g = new DefaultContext();
        CellMap map = new CellMap();
        map.put(g, new OrientationValue((byte) orientation, mirrorMask));
        g.addDataProvider("PARTITION_ORIENTATION_DPKEY", map);
        return g;
    }

    @Test
    void statics() {
        Direction d = PortOrientationMapper.directionOf(Math.PI / 2);
        assertEquals(1.0, d.getDx(), 1e-9);
        assertEquals(0.0, d.getDy(), 1e-9);
        assertTrue(PortOrientationMapper.hasSideFlag((byte) 3, 6));
        assertFalse(PortOrientationMapper.hasSideFlag((byte) 0, 6));
        // Orientation code 1 turns NORTH into EAST, and mirror mask 1 with code 0 turns EAST into
        // WEST. Code 5 yields no side at all.
        assertEquals(PortSide2.EAST, PortOrientationMapper.mapAnchor(PortSide2.NORTH, (byte) 1, 0));
        assertEquals(PortSide2.WEST, PortOrientationMapper.mapAnchor(PortSide2.EAST, (byte) 0, 1));
        assertNull(PortOrientationMapper.mapAnchor(PortSide2.EAST, (byte) 5, 0));
    }

    @Test
    void transformThenRestoreGivesBackTheOriginalTraits() {
        DefaultContext g = new DefaultContext();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        // This edge has no entry in the items map, so the transform also passes over an edge with
        // nothing to map.
        g.createEdge(g.createNode(), g.createNode());
        ItemTraits t1 = traits(5, 24);
        ItemTraits t2 = traits(3, 48);
        PlacedItem i1 = new PlacedItem(10, 4, t1);
        PlacedItem i2 = new PlacedItem(6, 2, t2);
        CellMap items = new CellMap();
        items.put(e, new PlacedItem[] {i1, i2});
        g.addDataProvider(NodeItemKeys.ITEMS_KEY, items);
        PortOrientationMapper mapper = new PortOrientationMapper();
        mapper.transformPorts(g);
        // one code per attribute, in priority order: target over source, on edge over left
        assertNotSame(t1, i1.getTraits());
        assertTrue(i1.getTraits().isAtTarget() && !i1.getTraits().isAtSource());
        assertTrue(i1.getTraits().isOnEdge() && !i1.getTraits().isLeftOfEdge());
        assertTrue(i2.getTraits().isAtSource() && !i2.getTraits().isMirrored());
        assertTrue(i2.getTraits().isLeftOfEdge() && !i2.getTraits().isWrapped());
        // Restoring returns the exact traits objects saved by the transform, checked by identity.
        mapper.restorePorts(g);
        assertSame(t1, i1.getTraits());
        assertSame(t2, i2.getTraits());
    }

    @Test
    void registerAndUnregisterAPort() {
        DefaultContext g = oriented(2, 0);
        ItemTraits original = traits(5, 16);
        original.setAngle(0.2);
        PlacedItem item = new PlacedItem(10, 4, original);
        PortOrientationMapper mapper = new PortOrientationMapper();
        mapper.registerPort(g, item, PortSide2.NORTH);
        ItemTraits t = item.getTraits();
        // traits and position both for the mapped side SOUTH
        assertTrue(t.isAtTarget() && !t.isAtSource());
        assertEquals(16, t.getSide());
        assertTrue(t.isSideRelative() && t.isAngleAbsolute() && t.isAngleRotated() && t.hasAngleOffset());
        // The mapped angle is the original 0.2 turned by a half turn.
        assertEquals(0.2 + Math.PI, t.getAngle(), 1e-9);
        // The asserted position matches (sin 0.2, -cos 0.2) = (0.199, -0.980) to three places.
        assertEquals(0.199, item.getPosition().toPoint().x, 1e-3);
        assertEquals(-0.980, item.getPosition().toPoint().y, 1e-3);
        // a second registration keeps the first one
        mapper.registerPort(g, item, PortSide2.EAST);
        assertSame(t, item.getTraits());
        // The item is moved while mapped, and unregistering carries (2, 5) back into the unmapped
        // frame as (-5, -2) for orientation 2.
        item.setPosition(2, 5);
        mapper.unregisterPort(g, item);
        assertSame(original, item.getTraits());
        assertEquals(new Point(-5, -2), item.getPosition().toPoint());
    }

    @Test
    void flippedGraphMirrorsSideAndAngle() {
        // orientation 0 is flipped when mask bit 1 is set
        DefaultContext g = oriented(0, 1);
        ItemTraits original = traits(1, 32);
        original.setAngle(0.5);
        original.setAngleRotation((byte) 2);
        PlacedItem item = new PlacedItem(10, 4, original);
        PortOrientationMapper mapper = new PortOrientationMapper();
        mapper.registerPort(g, item, PortSide2.NORTH);
        // right becomes left, and the relative angle 0.5 turns into pi - 0.5
        assertEquals(16, item.getTraits().getSide());
        assertEquals(Math.PI - 0.5, item.getTraits().getAngle(), 1e-9);
        item.setPosition(2, 5);
        mapper.unregisterPort(g, item);
        // Where orientation 2 gave (-5, -2), the flipped orientation 0 carries (2, 5) back to (-5,
        // 2).
        assertEquals(new Point(-5, 2), item.getPosition().toPoint());
    }

    @Test
    void portSides() {
        assertEquals(PortSide2.WEST, PortSide2.NORTH.previousSide());
        assertEquals(PortSide2.NORTH, PortSide2.WEST.nextSide());
        assertEquals(PortSide2.SOUTH, PortSide2.NORTH.opposite());
        assertTrue(PortSide2.EAST.isVertical() && !PortSide2.EAST.isHorizontal());
        // SAME and OPPOSITE fall outside the four compass sides. SAME's opposite is OPPOSITE, its
        // next side is itself, and it is neither vertical nor horizontal.
        assertEquals(PortSide2.OPPOSITE, PortSide2.SAME.opposite());
        assertEquals(PortSide2.SAME, PortSide2.SAME.nextSide());
        assertFalse(PortSide2.SAME.isVertical() || PortSide2.SAME.isHorizontal());
    }
}
