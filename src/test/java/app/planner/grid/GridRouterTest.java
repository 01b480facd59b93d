/*
 * Runs the grid router end to end through Config.doLayout on one Layout, and also drives some of
 * its parts by hand: NodeCornerPenalty, PortLabelPlacer and LabelPlacer working on a CellGrid.
 * Each test builds nodes with the node helper, lays the graph out and reads bends and end points
 * back from the layout. Several tests lay out the same graph twice and change one penalty in
 * between, and they expect the second result to reflect the new value.
 */
package app.planner.grid;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.PointList;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PortCandidateSet;
import app.layout.table.PartitionTable;
import app.layout.table.TableColumn;
import app.layout.table.TableRow;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class GridRouterTest {
    /**
     * JUnit 5 makes a new test instance for each method, so every test starts from an empty
     * layout.
     */
    private final Layout g = new Layout();

    /**
     * Sets the size first and then moves the bounds. The assertions read (x, y) as the top-left
     * corner, so node(100, -10, 40, 60) spans x 100..140 and y -10..50.
     */
    private Cell node(double x, double y, double w, double h) {
        Cell c = g.createNode();
        g.setPosition(c, new LabelPosition(w, h));
        g.getNodeBounds(c).set(x, y);
        return c;
    }

    @Test
    void nodeInTheWayGivesTwoBendDetour() {
        Edge e = g.createEdge(node(0, 0, 40, 40), node(200, 0, 40, 40));
        // The blocker spans y -10..50 and covers the full 0..40 height of both end nodes, so no
        // straight horizontal run can join them.
        node(100, -10, 40, 60);
        new Config().doLayout(g);
        PointList bends = g.getPath(e);
        assertEquals(2, bends.size());
        Point a = (Point) bends.get(0), b = (Point) bends.get(1);
        assertEquals(a.y, b.y);
        // The horizontal middle run must lie strictly outside the blocker's y range of -10..50.
        assertTrue(a.y < -10 || a.y > 50, "runs past the blocking node");
        // The source end stays at a's middle x of 20, on the top edge y 0 when the detour goes
        // above and on the bottom edge y 40 when it goes below.
        assertEquals(new Point(20, a.y < 0 ? 0 : 40), g.getPosition(e));
    }

    @Test
    void candidateSideChoosesTheExit() {
        Cell a = node(0, 0, 40, 40);
        Edge e = g.createEdge(a, node(200, 0, 40, 40));
        // The only candidate offered for a is EdgeLabel.of(1), handed to the router through a
        // CellMap registered under PortCandidateSet.DP_KEY.
        PortCandidateSet north = new PortCandidateSet();
        north.addCandidate(EdgeLabel.of(1));
        CellMap sets = new CellMap();
        sets.put(a, north);
        g.addDataProvider(PortCandidateSet.DP_KEY, sets);
        new Config().doLayout(g);
        // (20, 0) is the middle of a's top edge. Leaving there, the edge needs two bends to reach
        // b beside it.
        assertEquals(new Point(20, 0), g.getPosition(e));
        assertEquals(2, g.getPath(e).size());
    }

    @Test
    void selfLoopGetsThreeBends() {
        Cell a = node(0, 0, 40, 40);
        Edge e = g.createEdge(a, a);
        Config config = new Config();
        config.doLayout(g);
        assertEquals(3, g.getPath(e).size());
        assertTrue(spread(g.getPath(e)) > 5, "a straight last step needs the outer margin ring");
        // The same config is reused, so only the self-loop penalty differs between the two runs.
        config.getSettings().getPenalties().selfLoopBend = 0;
        config.doLayout(g);
        assertEquals(3, g.getPath(e).size());
        assertEquals(5, spread(g.getPath(e)), "without the penalty the loop hugs the node");
    }

    /**
     * Returns how far the farthest bend lies outside node a's 0..40 square, or 0 if every bend is
     * inside or on it. For example, a bend at (-7, 20) gives max(7, -47, -20, -20) = 7.
     */
    private static double spread(PointList bends) {
        double d = 0;
        for (Iterator it = bends.iterator(); it.hasNext(); ) {
            Point p = (Point) it.next();
            d = Math.max(d, Math.max(Math.max(-p.x, p.x - 40), Math.max(-p.y, p.y - 40)));
        }
        return d;
    }

    @Test
    void edgeAvoidsForeignGroupNode() {
        Cell a = node(0, 0, 40, 40), b = node(300, 0, 40, 40);
        // h spans x 120..220 and y -30..70. Giving it a child with setParent makes it a group, and
        // a and b are not inside it.
        Cell h = node(120, -30, 100, 100);
        g.setParent(node(150, -25, 40, 20), h);
        Edge e = g.createEdge(a, b);
        Config config = new Config();
        config.getSettings().getPenalties().groupCrossing = 0;
        config.doLayout(g);
        // An empty path means a straight edge, which at y 0..40 crosses the group's area.
        assertTrue(g.getPath(e).isEmpty(), "without the penalty it runs straight through the group");
        config.getSettings().getPenalties().groupCrossing = 50;
        config.doLayout(g);
        // With the crossing penalty at 50 the edge is expected to go around the group with two
        // bends above or below its y range of -30..70.
        assertEquals(2, g.getPath(e).size());
        for (Iterator it = g.getPath(e).iterator(); it.hasNext(); ) {
            Point p = (Point) it.next();
            assertTrue(p.y <= -30 || p.y >= 70, "bend " + p + " outside the group");
        }
    }

    @Test
    void nodeCornerPenaltyRatesEntriesAndKeepsEndsOffCorners() {
        // s covers y 70..120 and t covers y 0..100, so their heights overlap only in 70..100, next
        // to t's bottom corner.
        Cell s = node(0, 70, 40, 50), t = node(200, 0, 100, 100);
        Edge e = g.createEdge(s, t);
        Config config = new Config();
        Settings settings = config.getSettings();
        settings.minCornerDistance = 10;
        settings.getPenalties().nodeCorner = 5;

        // The penalty is wired by hand in the order graph, router, then init, as the router would
        // do it.
        PortEntry entry = new PortEntry(g, new CellGrid());
        Update update = new Update(entry, e, settings);
        NodeCornerPenalty p = new NodeCornerPenalty();
        p.setGraph(entry);
        p.setRouter(update);
        p.init(update);
        double[] pen = new double[2];
        // Move is built here with its four arguments as given. Only the resulting penalties are
        // checked.
        Move[] moves = {new Move(5, 30, 200, true), new Move(20, 80, 200, true)};
        p.computeNodePenalties(new Marker(new Side(100, 0, 150, 100, 0, 0)), new Side(150, 0, 200, 100, 1, 0),
                moves, new Weight[2], pen, new double[2]);
        // The first move is charged the full nodeCorner penalty of 5, and the second one is
        // charged nothing.
        assertArrayEquals(new double[] {5, 0}, pen);
        p.detach(update);
        assertEquals(0, update.getListeners().size());
        // After detach leaves no listener, attach must register exactly one again.
        p.attach(update);
        assertEquals(1, update.getListeners().size(), "attach adds the listener again");

        config.doLayout(g);
        // y 90 is 100 - 10: the end stays minCornerDistance away from t's bottom corner at y 100.
        assertEquals(new Point(200, 90), g.getEndPosition(e), "end kept 10 from the corner");
        settings.getPenalties().nodeCorner = 0;
        config.doLayout(g);
        // Without the corner penalty the end is expected at y 95, only 5 from the corner.
        assertEquals(new Point(200, 95), g.getEndPosition(e));
    }

    @Test
    void fixedCandidateOutsideItsNodeBecomesOneByOneObstacle() {
        Cell s = node(30, 10, 40, 20), t = node(200, 10, 40, 20);
        Edge e = g.createEdge(s, t), f = g.createEdge(t, s);
        CellMap labels = new CellMap();
        // Reading the offsets from each source node's center, e's candidate at (80, 20) lies
        // outside s, which spans x 30..70. f's candidate at (200, 20) lies on t's left border.
        labels.put(e, Arrays.asList(new EdgeLabel[] {EdgeLabel.of(30, 0, 4)}));
        labels.put(f, Arrays.asList(new EdgeLabel[] {EdgeLabel.of(-20, 0, 4)}));
        g.addDataProvider(EdgeLabel.SOURCE_KEY, labels);
        CellGrid grid = new CellGrid();
        new PortLabelPlacer().placeLabels(new PortEntry(g, grid), grid);
        List marks = grid.query(new Side(0, 0, 300, 100, 0, 0));
        // Only e's candidate becomes a mark, because f's anchor counts as inside its node.
        assertEquals(1, marks.size(), "the anchor on t's border is inside");
        assertTrue(((Obstacle) marks.get(0)).getData() instanceof PortMark);
        grid.build(g, 10);
        boolean cut = false;
        for (Iterator it = grid.getCells().iterator(); it.hasNext(); ) {
            Side c = (Side) it.next();
            // Looks for a cell exactly 1x1, centered on the mark at (80, 20).
            cut |= c.getMinX() == 79.5 && c.getMaxX() == 80.5 && c.getMinY() == 19.5 && c.getMaxY() == 20.5;
        }
        assertTrue(cut, "the mark cuts a 1x1 cell");
    }

    @Test
    void tableCellsTagGridCellsByColumnAndRow() {
        PartitionTable table = new PartitionTable();
        // The offsets asserted below are running sums: r1 starts at 50, after r0's 50, and c1
        // starts at 100, after c0's 100.
        TableRow r0 = new TableRow(0, 50), r1 = new TableRow(0, 30);
        TableColumn c0 = new TableColumn(0, 100), c1 = new TableColumn(0, 80);
        table.getRows().addAll(Arrays.asList(new Object[] {r0, r1}));
        table.getColumns().addAll(Arrays.asList(new Object[] {c0, c1}));
        CellMap tables = new CellMap();
        tables.put(g, table);
        g.addDataProvider(PartitionTable.TABLE_KEY, tables);
        LabelPlacer placer = new LabelPlacer();
        CellGrid grid = new CellGrid();
        placer.placeLabels(new PortEntry(g, grid), grid);
        assertEquals(50, r1.getOffset());
        assertEquals(100, c1.getOffset());
        // x 110..120 falls in c1 (100..180) and y 10..20 falls in r0 (0..50).
        Side cell = new Side(110, 10, 120, 20, 0, 0);
        placer.applyLabels(cell);
        // applyLabels tags the side with the table cell and with the column and row indices.
        assertSame(table.getCell(c1, r0), cell.get(Line.CELL_KEY));
        assertEquals(1, cell.get(Line.COLUMN_INDEX_KEY));
        assertEquals(0, cell.get(Line.ROW_INDEX_KEY));
    }
}
