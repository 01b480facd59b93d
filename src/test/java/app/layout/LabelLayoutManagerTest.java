/*
 * Checks the label layout manager that a DefaultContext returns, typed as PortModel, and shows the
 * context hands out the same manager each time. Adding a descriptor appends it to the array the
 * context keeps for its owner, and adding one already present throws. Removing one that is absent
 * changes nothing, and a removed descriptor can be added again at the end. The edge test reads the
 * array through labelsOf and mixes a descriptor from createEdgeInfo with one from
 * createEdgeInfoWithPorts.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LabelModel;
import app.graph.Cell;
import app.graph.Edge;
import org.junit.jupiter.api.Test;

class LabelLayoutManagerTest {
    /**
     * A label model whose only method returns null; it just has to be passed to the create
     * methods.
     */
    private final LabelModel model = () -> null;

    @Test
    void addsAndRemovesNodeLabelsThroughTheContextsManager() {
        DefaultContext g = new DefaultContext();
        Cell n = g.createNode();
        PortModel m = g.getLabelLayoutManager();
        assertSame(m, g.getLabelLayoutManager());
        NodeInfoHolder d1 = m.createNodeInfo(n, model);
        NodeInfoHolder d2 = m.createNodeInfo(n, model);
        m.addNodeLabel(n, d1);
        m.addNodeLabel(n, d2);
        // Node descriptors are kept in the context's nodeLabelLayouts map as an Object array in
        // add order.
        assertArrayEquals(new Object[] {d1, d2}, (Object[]) g.nodeLabelLayouts.get(n));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> m.addNodeLabel(n, d1));
        assertEquals("NodeLabelLayout already added!", e.getMessage());
        m.removeNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2}, (Object[]) g.nodeLabelLayouts.get(n));
        // A second removal of d1 finds nothing and leaves the array unchanged.
        m.removeNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2}, (Object[]) g.nodeLabelLayouts.get(n));
        // once removed, a descriptor may be added again and goes last
        m.addNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2, d1}, (Object[]) g.nodeLabelLayouts.get(n));
        // an owner without labels is left alone
        Cell other = g.createNode();
        m.removeNodeLabel(other, d1);
        assertNull(g.nodeLabelLayouts.get(other));
    }

    @Test
    void addsAndRemovesEdgeLabelsThroughTheContextsManager() {
        DefaultContext g = new DefaultContext();
        Edge edge = g.createEdge(g.createNode(), g.createNode());
        PortModel m = g.getLabelLayoutManager();
        EdgeLabelLayout d1 = m.createEdgeInfo(edge, model);
        // The descriptor built with an edge factory and item traits is added, checked for
        // duplicates and removed like the plain one.
        EdgeLabelLayout d2 = m.createEdgeInfoWithPorts(edge, model, new DefaultEdgeFactory(), new ItemTraits());
        m.addEdgeLabel(edge, d1);
        m.addEdgeLabel(edge, d2);
        assertArrayEquals(new Object[] {d1, d2}, g.labelsOf(edge));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> m.addEdgeLabel(edge, d1));
        assertEquals("EdgeLabelLayout already added!", e.getMessage());
        m.removeEdgeLabel(edge, d1);
        assertArrayEquals(new Object[] {d2}, g.labelsOf(edge));
        m.removeEdgeLabel(edge, d1);
        assertArrayEquals(new Object[] {d2}, g.labelsOf(edge));
    }
}
