/*
 * Tests layout parts, each on its own DefaultContext. The largest group calls
 * LabelCandidateSelector.select on an edge whose source node holds the candidate set built by
 * edgeWithCandidates. Repeated calls on one selector use candidates up, and the PortMapping sets
 * their order and any forced positions. Other tests trace EdgeEvent through a sweep and check map
 * wrappers that fall back to the key or resolve an edge to its original. The rest cover copying
 * through LayoutAdapter, EdgePath, RangeBitSet, comparators and PositionedFlag.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.PointList;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class LayoutPartsTest {
    private final EdgeLabel a = new EdgeLabel(1, 2.0);
    private final EdgeLabel b = new EdgeLabel(1, 1.0);
    private final EdgeLabel c = new EdgeLabel(3.0, 4.0, 4, 1.0);

    private static Cell node(Layout g, double x, double y, double w, double h) {
        Cell n = g.createNode();
        g.setPosition(n, new LabelPosition(w, h));
        g.getNodeBounds(n).set(x, y);
        return n;
    }

    /** An edge whose source node holds the set [A cost 2 x1, B cost 1 x1, C cost 1 fixed (3,4) side 4 x2]. */
    private Edge edgeWithCandidates(DefaultContext g, PortCandidateSet set) {
        Cell s = g.createNode();
        set.addCandidate(a);
        set.addCandidate(b);
        // With a count of 2, c can be picked twice, so the set offers four picks: a, b and c
        // twice.
        set.addCandidates(c, 2);
        CellMap sets = new CellMap();
        sets.put(s, set);
        g.addDataProvider(PortCandidateSet.DP_KEY, sets);
        return g.createEdge(s, g.createNode());
    }

    /**
     * Each call spends one pick from the shared selector. Once all are spent, select yields null,
     * the fifth entry below.
     */
    private static List picks(LabelCandidateSelector sel, Edge e, DefaultContext g, PortMapping pm, int n) {
        List result = new ArrayList();
        for (int i = 0; i < n; i++) {
            result.add(LabelCandidateSelector.select(sel, e, true, g, pm));
        }
        return result;
    }

    @Test
    void selectorPicksTheCheapestCandidateUntilAllAreUsed() {
        DefaultContext g = new DefaultContext();
        PortCandidateSet set = new PortCandidateSet();
        Edge e = edgeWithCandidates(g, set);
        LabelCandidateSelector sel = new LabelCandidateSelector(set.candidateIterator(), null);
        // b and c both cost 1 and b comes first, then c twice, then a at cost 2.
        assertEquals(Arrays.asList(b, c, c, a, null), picks(sel, e, g, new PortMapping(null, false), 5));
    }

    @Test
    void anyCandidateFollowsTheUsageOrderMostCountFirst() {
        DefaultContext g = new DefaultContext();
        PortCandidateSet set = new PortCandidateSet();
        Edge e = edgeWithCandidates(g, set);
        LabelCandidateSelector sel = new LabelCandidateSelector(set.candidateIterator(), null);
        // With the mapping's flag true, c, which has two picks, leads both times, followed by b
        // and then a.
        assertEquals(Arrays.asList(c, c, b, a, null), picks(sel, e, g, new PortMapping(null, true), 5));
    }

    @Test
    void strongConstraintNeedsTheFixedCandidateOnItsSide() {
        DefaultContext g = new DefaultContext();
        PortCandidateSet set = new PortCandidateSet();
        Edge e = edgeWithCandidates(g, set);
        CellMap constraints = new CellMap();
        constraints.put(e, PortPlacement.create((byte) 4, true));
        g.addDataProvider(PlacementKeys.SOURCE_KEY, constraints);
        // This point equals c's fixed point (3, 4), and the strong placement's byte is 4, c's
        // side.
        g.setSourcePoint(e, new Point(3, 4));
        LabelCandidateSelector sel = new LabelCandidateSelector(set.candidateIterator(), null);
        PortMapping pm = new PortMapping(null, false);
        assertSame(c, LabelCandidateSelector.select(sel, e, true, g, pm));
        // a forced position that no candidate matches: the best available one is used
        PortMapping.getSourcePositions(pm).put(e, new Point(9, 9));
        // The forced (9, 9) matches no candidate, so the best remaining picks follow: c's second
        // one, then b.
        assertSame(c, LabelCandidateSelector.select(sel, e, true, g, pm));
        assertSame(b, LabelCandidateSelector.select(sel, e, true, g, pm));
    }

    @Test
    void withoutCandidatesTheFallbackIsMadeFromTheConstraint() {
        DefaultContext g = new DefaultContext();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        LabelCandidateSelector sel = new LabelCandidateSelector();
        PortMapping pm = new PortMapping(null, false);
        EdgeLabel free = LabelCandidateSelector.select(sel, e, false, g, pm);
        assertFalse(free.isFixed());
        assertEquals(255, free.sides());
        CellMap constraints = new CellMap();
        constraints.put(e, PortPlacement.create((byte) 2, true));
        g.addDataProvider(PlacementKeys.TARGET_KEY, constraints);
        PortMapping.getTargetPositions(pm).put(e, new Point(0, 7));
        // Here false is used with the target's placement and forced position, which turn the
        // fallback into a fixed label at (0, 7) on side 2 only.
        EdgeLabel fixed = LabelCandidateSelector.select(sel, e, false, g, pm);
        assertTrue(fixed.isFixed() && fixed.hasSide(2) && !fixed.hasSide(4));
        assertEquals(new Point(0, 7), new Point(fixed.getX(), fixed.getY()));
    }

    @Test
    void edgeEventsSweep() {
        DefaultContext g = new DefaultContext();
        Edge e = g.createEdge(node(g, 0, 0, 10, 10), node(g, 100, 0, 10, 10));
        EdgeEvent src = new EdgeEvent(e, new Point(5, 5), 0, EdgeEvent.TYPE_SOURCE);
        EdgeEvent mid = new EdgeEvent(e, new Point(50, 5), 0, EdgeEvent.TYPE_MIDDLE);
        EdgeEvent tgt = new EdgeEvent(e, new Point(105, 5), 1, EdgeEvent.TYPE_TARGET);
        // For 10-wide nodes at x 0 and 100, the source and target events give their node's right
        // side, 10 and 110, while the middle event gives its own x, 50.
        assertEquals(10, src.computeX());
        assertEquals(50, mid.computeX());
        assertEquals(110, tgt.computeX());
        EdgeEvent[][] byEdge = {{src, tgt}};
        EventBucket b1 = new EventBucket(), b2 = new EventBucket(), b3 = new EventBucket();
        EventBucket[] buckets = {b1, b2, b3};
        PointList closed = new PointList(), open = new PointList();
        src.addToSweep(closed, open, b1, byEdge, buckets);
        assertEquals(Arrays.asList(src), open);
        // The middle event goes into bucket b2. The open list still holds one entry, its index now
        // 1, and the target event's bounds now point to b2.
        mid.addToSweep(closed, open, b2, byEdge, buckets);
        assertEquals(Arrays.asList(mid), b2.events);
        assertEquals(1, open.size());
        assertEquals(1, EdgeEvent.getIndex((EdgeEvent) open.get(0)));
        assertSame(b2, tgt.bounds);
        tgt.addToSweep(closed, open, b3, byEdge, buckets);
        assertEquals(Arrays.asList(tgt), b3.events);
        assertTrue(open.isEmpty());
        // The target event closes the edge: the open list empties, and b3's area is a 1 by 1 box
        // at (105, 5).
        assertEquals(new Rectangle2D.Double(105, 5, 1, 1), b3.area);
    }

    @Test
    void dataProviderWrappers() {
        CellMap mapping = new CellMap();
        mapping.put("k", "v");
        // With a null mapping the key itself comes back. A key missing from a mapping, "x", also
        // comes back unchanged.
        assertEquals("k", new DefaultingMap(new PortMapping(null, false)).get("k"));
        assertEquals("v", new DefaultingMap(new PortMapping(mapping, false)).get("k"));
        assertEquals("x", new DefaultingMap(new PortMapping(mapping, false)).get("x"));
        OriginalNodeMap originals = new OriginalNodeMap(new NodeMapping(), mapping);
        assertEquals("v", originals.get("k"));
        assertEquals("n", originals.get("n"));

        DefaultContext g = new DefaultContext();
        Cell s = g.createNode(), t = g.createNode();
        Edge original = g.createEdge(s, t), same = g.createEdge(s, t), reversed = g.createEdge(t, s);
        CellMap edges = new CellMap(), chained = new CellMap(), mirrored = new CellMap();
        edges.put(same, original);
        edges.put(reversed, original);
        chained.put(original, "chained");
        mirrored.put(original, "mirrored");
        EdgeLayoutContext context = new EdgeLayoutContext(edges, chained, mirrored);
        ChainedMap chainedMap = new ChainedMap(context);
        MirroredMap mirroredMap = new MirroredMap(context);
        assertEquals("chained", chainedMap.get(original));
        assertEquals("chained", chainedMap.get(same));
        // same runs the same way as original and gets the chained value, while reversed gets null.
        // MirroredMap is the opposite.
        assertNull(chainedMap.get(reversed));
        assertEquals("mirrored", mirroredMap.get(reversed));
        assertNull(mirroredMap.get(same));
    }

    @Test
    void layoutAdapterCopiesIntoItsContext() {
        DefaultContext from = new DefaultContext();
        Cell s = node(from, 0, 0, 10, 20), t = node(from, 50, 0, 10, 10);
        Edge e = from.createEdge(s, t);
        from.setSourcePoint(e, new Point(5, 0));
        PointList bends = new PointList();
        bends.add(new Point(30, 40));
        from.setPath(e, bends);
        LayoutContext context = new LayoutContext(new DefaultContext());
        LayoutAdapter adapter = new LayoutAdapter(context);
        Cell s2 = adapter.createNode(from, s);
        adapter.createNode(from, t);
        // Both ends are null, yet the copy links the copies of s and t: its target has t's x of
        // 50.
        Edge e2 = adapter.createEdge(from, null, null, e);
        DefaultContext to = context.getGraph();
        assertEquals(20, to.getHeight(s2));
        assertEquals(50, to.getX(e2.target()));
        assertEquals(new Point(5, 0), to.getSourcePoint(e2));
        assertEquals(bends, to.getPath(e2));
        assertNotSame(adapter.createGraph(), adapter.createGraph());
    }

    @Test
    void edgePathCopyKeepsItsPoints() {
        EdgePath path = new EdgePath();
        path.addPoint(1, 2);
        EdgePath copy = new EdgePath(path);
        path.setPoint(0, 9, 9);
        // Moving the source path's point leaves the copy at (1, 2), so the copy has its own
        // points.
        assertEquals(new Point(1, 2), copy.getPoint(0));
    }

    @Test
    void rangeBitSet() {
        RangeBitSet bits = new RangeBitSet(64);
        // The end is exclusive: bits 2, 3 and 4 are set.
        bits.set(2, 5);
        assertEquals(2, bits.nextSetBit(0));
        assertEquals(3, bits.cardinality());
        bits.clear(3, 4);
        assertEquals(4, bits.nextSetBit(3));
        assertEquals(-1, bits.nextSetBit(200));
        // Backward ranges change nothing: bits 2 and 4 stay set.
        bits.set(9, 7);
        bits.clear(4, 2);
        assertEquals(2, bits.cardinality());
    }

    @Test
    void comparators() {
        DefaultContext g = new DefaultContext();
        Cell low = node(g, 0, 10, 5, 4), high = node(g, 0, 11, 5, 0);
        // With true, vertical centres compare: low's centre 12 is above high's 11, giving 1. With
        // false, both horizontal centres are 2.5, giving 0.
        assertEquals(1, new CenterComparator(g, true).compare(low, high));
        assertEquals(0, new CenterComparator(g, false).compare(low, high));
        Rectangle2D r1 = new Rectangle2D.Double(0, 0, 5, 10.2), r2 = new Rectangle2D.Double(0, 0, 7, 10.9);
        Rectangle2D r3 = new Rectangle2D.Double(0, 0, 1, 20);
        List rects = new ArrayList(Arrays.asList(r1, r2, r3));
        Collections.sort(rects, new RectangleSizeComparator());
        // The order follows the heights 20, 10.9 and 10.2 from largest down, not the areas 20,
        // 76.3 and 51.
        assertEquals(Arrays.asList(r3, r2, r1), rects);
        sortKey left = new sortKey(), right = new sortKey();
        left.position = new java.awt.Point(3, 9);
        right.position = new java.awt.Point(8, 0);
        NodeXComparator byX = new NodeXComparator(new CandidateSorter(new sortKey[] {right, left}));
        // Index 0 is right at x 8 and index 1 is left at x 3, so the result is 1.
        assertEquals(1, byX.compare(0, 1));
    }

    @Test
    void positionedFlagRejectsNegativePositions() {
        PositionedFlag flag = new PositionedFlag(-3, false);
        // The constructor accepted -3; only setPosition rejects a negative value.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> flag.setPosition(-1));
        assertEquals("Negative position: -1", e.getMessage());
    }
}
