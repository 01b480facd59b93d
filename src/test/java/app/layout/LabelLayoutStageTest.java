/*
 * Runs LabelLayoutStage.applyLayout on a small Layout whose edges all start with one bend at (999,
 * 999), so an edge left alone keeps that bend and a routed edge loses it. Enabled with a map that
 * marks only b, the stage routes just the edges touching b. Afterwards it puts back whatever
 * provider was registered under stage.getValue(), or none if none was. Disabled, it routes every
 * edge as a straight line.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.PointList;
import org.junit.jupiter.api.Test;

class LabelLayoutStageTest {
    private final Layout g = new Layout();

    private Cell node(double x, double y) {
        Cell c = g.createNode();
        g.setPosition(c, new LabelPosition(40, 40));
        // The node is 40 by 40 with its top-left corner at (x, y), as the end points in the
        // disabled test bear out.
        g.getNodeBounds(c).set(x, y);
        return c;
    }

    private Edge edge(Cell s, Cell t) {
        Edge e = g.createEdge(s, t);
        PointList old = new PointList();
        old.add(new Point(999, 999));
        g.setPath(e, old);
        return e;
    }

    @Test
    void enabledStageRoutesOnlyEdgesAtMarkedNodesAndPutsProviderBack() {
        Cell a = node(0, 0), b = node(200, 0), c = node(0, 200);
        Edge ab = edge(a, b), ca = edge(c, a), bb = edge(b, b);
        LabelLayoutStage stage = new LabelLayoutStage();
        CellMap before = new CellMap();
        g.addDataProvider(stage.getValue(), before);
        CellMap marks = new CellMap();
        marks.put(b, Boolean.TRUE);
        stage.setEnabled(true);
        stage.applyLayout(g, null, marks);
        assertTrue(g.getPath(ab).isEmpty());
        // bb is a self-loop at b and gets three bends; ab, also at b, gets a straight path.
        assertEquals(3, g.getPath(bb).size());
        assertEquals(new Point(999, 999), g.getPath(ca).get(0));
        assertSame(before, g.getDataProvider(stage.getValue()));

        g.removeDataProvider(stage.getValue());
        stage.applyLayout(g, null, marks);
        assertNull(g.getDataProvider(stage.getValue()), "no provider before, none after");
    }

    @Test
    void disabledStageRoutesEveryEdgeStraightBetweenFreeNodes() {
        Cell a = node(0, 0), c = node(0, 200);
        Edge ca = edge(c, a);
        new LabelLayoutStage().applyLayout(g, null, new CellMap());
        assertTrue(g.getPath(ca).isEmpty());
        // c spans y 200 to 240 and a spans 0 to 40, both centred at x 20. The straight edge leaves
        // c's top at (20, 200) and enters a's bottom at (20, 40).
        assertEquals(new Point(20, 200), g.getPosition(ca));
        assertEquals(new Point(20, 40), g.getEndPosition(ca));
    }
}
