/*
 * Builds internal helpers of app.routing by hand and checks each on its own: block alignment of
 * ports, delay estimation over layers, candidate segment lists, interval and cell comparators,
 * route views over edge groups, reversible groups, per-side node profiles and queue items. The
 * tests share only the Layout g. The helpers item, block, layerOf and seg wrap the verbose
 * constructors, and the comments beside the asserts work the expected numbers through.
 */
package app.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.DoublePair;
import app.geom.LabelPosition;
import app.geom.Point;
import app.geom.Vec3;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.LayerIdMap;
import app.layout.EdgeLabel;
import app.layout.ItemTraits;
import app.layout.Layout;
import app.layout.NodeItemKeys;
import app.layout.PlacedItem;
import app.layout.PortPlacement;
import app.util.GroupKey;
import app.util.Maps;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/** The package-internal parts of app.routing, created as their owners would. */
class RoutingPartsTest {

    private final Layout g = new Layout();

    /**
     * Wraps the side into ItemTraits as a byte. The first two arguments go to PlacedItem
     * unchanged.
     */
    private static PlacedItem item(double length, double thickness, int side) {
        ItemTraits traits = new ItemTraits();
        traits.setSide((byte) side);
        return new PlacedItem(length, thickness, traits);
    }

    /**
     * Registers the ports under NodeItemKeys.ITEMS_KEY on a fresh node and records the node in a
     * DataProvider. It then aligns them along a base line from (0, 0) to (100, 0), with forward
     * choosing the direction.
     */
    private BlockAlignment block(boolean forward, PlacedItem... ports) {
        Cell c = g.createNode();
        CellMap items = Maps.createMap();
        items.set(c, ports);
        g.addDataProvider(NodeItemKeys.ITEMS_KEY, items);
        DataProvider dp = new DataProvider();
        dp.setNodeSource(c, new LayoutContext.Record(c, null));
        return new BlockAlignment(c, dp, new Point(0, 0), new Point(100, 0), forward, null);
    }

    @Test
    void blockAlignmentStacksPortsAndSnapsIntoGaps() {
        // p1 left of the edge (stacked above the base line), p2 right of it (below)
        PlacedItem p1 = item(20, 5, 48);
        PlacedItem p2 = item(30, 4, 32);
        BlockAlignment leftward = block(false, p1, p2);
        assertTrue(leftward.isAligned());
        assertEquals(30, leftward.getExtentMax());
        assertEquals(5, leftward.getExtentMin());
        // from 100 down to 0 over [20, 90]: the gap 90..20 holds the block, right edge at 80
        assertTrue(leftward.trySnap(new double[] {20, 90}));
        // With the base at 50, the port stacked above ends at y 45, its thickness of 5 above the
        // line, and the port below starts on it at 50.
        leftward.setBaseOffset(50);
        assertEquals(new Point(50, 45), p1.getPosition().toPoint());
        assertEquals(new Point(50, 50), p2.getPosition().toPoint());

        BlockAlignment rightward = block(true, p1, p2);
        assertTrue(rightward.trySnap(new double[] {20, 90}));
        rightward.setBaseOffset(50);
        assertEquals(new Point(30, 45), p1.getPosition().toPoint());
        // With 55 splitting 10..90 into narrower gaps, the block no longer fits any of them.
        assertFalse(rightward.trySnap(new double[] {10, 55, 90}));
    }

    @Test
    void blockAlignmentNeedsEveryPortToAllowTheSide() {
        // side 2 is needed; the second port allows only side 1
        assertFalse(block(false, item(20, 5, 32), item(30, 4, 16)).isAligned());
        assertTrue(block(false, item(20, 5, 32), item(30, 4, 48)).isAligned());
        // too wide: 80 + 2 * 10 is not below 100
        assertFalse(block(false, item(80, 5, 32)).isAligned());
    }

    @Test
    void delayEstimatorPlacesGroupsAtTheCheapestOffset() {
        Cell c1 = g.createNode();
        Cell c2 = g.createNode();
        // The two extra nodes have no required or delay entries.
        g.createNode();
        g.createNode();
        CellMap required = Maps.createMap();
        CellMap delays = Maps.createMap();
        required.setDouble(c1, 5);
        delays.setDouble(c1, 10);
        required.setDouble(c2, 3);
        delays.setDouble(c2, 7);
        DelayEstimator estimator = new DelayEstimator(new LayerPlanner(g, required, delays));
        Layer plan = new Layer();

        estimator.estimate(new LayerCandidate(layerOf(c1), new double[][] {{5, 10}}), plan);
        // A single group on an empty plan yields the pair (10, 5).
        assertPair(10, 5, estimator.getResult());
        // offset 0 gives (47, 5), cost 9.4; offset 1 gives (10, 38), cost 0.26
        estimator.estimate(new LayerCandidate(layerOf(c2), new double[][] {{3, 7}}), plan);
        assertPair(10, 38, estimator.getResult());
        // c2's group is expected as a new layer at index 1, after c1's.
        assertEquals(2, plan.size());
        assertEquals(Collections.singletonList(c2), plan.get(1).getCells());
        // an empty layer changes nothing
        estimator.estimate(new LayerCandidate(new Layer(), new double[0][]), plan);
        assertEquals(2, plan.size());
    }

    /**
     * Builds a layer holding one group with one cell, inserted at index 0.
     */
    private static Layer layerOf(Cell c) {
        Layer layer = new Layer();
        ItemGroup group = new ItemGroup();
        group.add(c);
        layer.insert(group, 0);
        return layer;
    }

    private static void assertPair(double first, double second, DoublePair p) {
        assertEquals(first, p.first, 1e-9);
        assertEquals(second, p.second, 1e-9);
    }

    @Test
    void candidateSegmentListTakesTheWidestReach() {
        CandidateSegmentList list = new CandidateSegmentList();
        // An empty list has nothing to build a slot from, so it returns null.
        assertNull(list.createSegmentAt(1));
        Slot a = new Slot(0, 0, (byte) 1, 10, 5, "a", 0);
        Slot b = new Slot(0, 2, (byte) 2, 6, 20, "b", 0);
        list.addSegment(a);
        list.addSegment(b);
        // The slot at 7 takes start, length and group from a, whose length of 10 beats b's 6.
        Slot s = list.createSegmentAt(7);
        assertEquals(7, s.position);
        assertEquals(0, s.start);
        assertEquals(10, s.length);
        assertEquals(18, s.padding);
        assertSame("a", s.group);
        list.removeSegment(a);
        // With a gone, the slot falls back to b and starts at b's start of 2.
        assertEquals(2, list.createSegmentAt(7).start);
    }

    @Test
    void intervalComparatorIsConsistentBothWays() {
        IntervalComparator c = new IntervalComparator(new SegmentBuilder());
        // kind 0: overlapping intervals, then nested before enclosing
        assertEquals(-1, c.compare(seg(0, 0, 5), seg(0, 3, 8)));
        // Each pair is also checked reversed, because sorting relies on compare(a, b) and
        // compare(b, a) having opposite signs.
        assertEquals(1, c.compare(seg(0, 3, 8), seg(0, 0, 5)));
        assertEquals(-1, c.compare(seg(0, 1, 2), seg(0, 0, 5)));
        assertEquals(1, c.compare(seg(0, 0, 5), seg(0, 1, 2)));
        // A disjoint interval that starts later sorts after.
        assertEquals(1, c.compare(seg(0, 6, 8), seg(0, 0, 5)));
        // a shared end is no strict nesting: by start, and identical intervals compare as 0
        assertEquals(-1, c.compare(seg(0, 0, 5), seg(0, 3, 5)));
        assertEquals(1, c.compare(seg(0, 3, 5), seg(0, 0, 5)));
        assertEquals(0, c.compare(seg(0, 0, 5), seg(0, 0, 5)));
        // kind 1 enclosing after nested, kind 3 before; kinds order first
        assertEquals(1, c.compare(seg(1, 0, 5), seg(1, 1, 2)));
        assertEquals(-1, c.compare(seg(3, 0, 5), seg(3, 1, 2)));
        assertEquals(-1, c.compare(seg(0, 0, 5), seg(2, 0, 5)));
    }

    private static IntervalSegment seg(int kind, double start, double end) {
        return new IntervalSegment((byte) kind, start, end);
    }

    @Test
    void cellComparatorsOrderByTheirTables() {
        Cell c1 = g.createNode();
        Cell c2 = g.createNode();
        LayerIdMap ids = new LayerIdMap();
        ids.set(c1, 2);
        ids.set(c2, 1);
        LayerIdComparator byLayer = new LayerIdComparator(new LayerPlanner(g, null, null), ids);
        // c1 has layer id 2 and c2 has id 1, so c1 sorts after c2.
        assertEquals(1, byLayer.compare(c1, c2));
        assertEquals(-1, byLayer.compare(c2, c1));

        // The arrays read pairwise, c2 with 5 and c1 with 3, so c1 sorts first. A cell compared
        // with itself gives 0.
        ResultComparator byResult = new ResultComparator(new NetOrder(), new Cell[] {c2, c1}, new int[] {5, 3});
        assertEquals(-1, byResult.compare(c1, c2));
        assertEquals(0, byResult.compare(c1, c1));
    }

    @Test
    void routeViewsForwardAndSwapTheOwnersData() {
        Edge e = g.createEdge(g.createNode(), g.createNode());
        EdgeLabel l1 = new EdgeLabel(1, 2);
        EdgeGroup owner = new EdgeGroup(e, new EdgeKind(), PortPlacement.of((byte) 1, true),
                Arrays.asList(l1), null, null);
        owner.setActive(true);
        RouteNode view = new RouteNode(e, owner);
        AltRouteNode alt = new AltRouteNode(e, owner);
        // The plain view exposes no route and is not blocked. The alternate view returns the
        // owner's route as its alternate and reports blocked.
        assertNull(view.getRoute());
        assertFalse(view.isBlocked());
        assertTrue(view.isDone());
        assertSame(owner.getRoute(), alt.getAltRoute());
        assertTrue(alt.isBlocked());
        assertTrue(alt.isDone());

        PortPlacement east = PortPlacement.of((byte) 4);
        // The alternate view swaps the ends. The new placement goes to the target, the source
        // keeps only the owner's candidates, and the result is enabled and active.
        EdgeGroup swapped = (EdgeGroup) alt.withRoute(true, east);
        assertNull(swapped.getSourcePlacement());
        assertEquals(Arrays.asList(l1), swapped.getSourceCandidates());
        assertSame(east, swapped.getTargetPlacement());
        assertTrue(swapped.enabled);
        assertTrue(swapped.isActive());
        // The plain view writes the placement to the source end and leaves the copy disabled.
        EdgeGroup plain = (EdgeGroup) view.withRoute(true, east);
        assertSame(east, plain.getSourcePlacement());
        assertFalse(plain.enabled);

        ReversibleEdgeGroup r = new ReversibleEdgeGroup(e, new EdgeKind(), "gS", "gT", east, null, null, null);
        r.setReversed(true);
        // While reversed, the value and the alternate value swap group ids, and the source
        // placement is reported as the target placement.
        assertEquals("gT", ((GroupKey) r.getValue()).id);
        assertEquals("gS", ((GroupKey) r.getAltValue()).id);
        assertSame(east, r.getTargetPlacement());
        assertTrue(r.isRoutable());
        r.setReversed(false);
        // Unreversed, the groups and the placement are back at their given ends.
        assertEquals("gS", r.getSourceGroup());
        assertEquals("gT", r.getTargetGroup());
        assertSame(east, r.getSourcePlacement());
        // as documented, an unreversed group writes a source placement to the target end
        PortPlacement west = PortPlacement.of((byte) 8);
        r.applyPlacement(true, west);
        assertSame(west, r.getTargetPlacement());
    }

    @Test
    void nodeViewMakesSideProfilesOnce() {
        Cell c = g.createNode();
        g.setPosition(c, new LabelPosition(30, 20));
        NodeView view = new NodeView(c, new LayoutContext.Record(c, null));
        assertNull(view.peekPoint(1));
        // For side 1 of a 30 x 20 node the profile reads x1 0, x2 20, y1 30.
        Vec3 right = view.getOrCreatePoint(1, g.getBounds(c));
        assertEquals(0, right.x1);
        assertEquals(20, right.x2);
        assertEquals(30, right.y1);
        g.setPosition(c, new LabelPosition(50, 50));
        // The profile is created once and cached, so resizing the node changes nothing. Side 2 was
        // never asked for and stays absent.
        assertSame(right, view.getOrCreatePoint(1, g.getBounds(c)));
        assertNull(view.peekPoint(2));
    }

    @Test
    void queueItemPrintsAndResets() {
        QueueItem item = new QueueItem();
        // The format is "[netIndex:...] costs: ... score: ...". A fresh item has all zeros.
        assertEquals("QueueItem [0:0] costs: 0 score: 0", item.toString());
        item.netIndex = 3;
        item.reset();
        // reset sets costs to Integer.MAX_VALUE and keeps netIndex.
        assertEquals("QueueItem [3:0] costs: 2147483647 score: 0", item.toString());
    }
}
