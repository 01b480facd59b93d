package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Canvas;
import app.geom.LabelModel;
import app.graph.Cell;
import app.graph.Edge;
import org.junit.jupiter.api.Test;

class LabelLayoutManagerTest {
    private final Canvas canvas = new Canvas() {
    };
    private final LabelModel model = () -> canvas;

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
        assertArrayEquals(new Object[] {d1, d2}, (Object[]) g.nodeLabelLayouts.get(n));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> m.addNodeLabel(n, d1));
        assertEquals("NodeLabelLayout already added!", e.getMessage());
        m.removeNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2}, (Object[]) g.nodeLabelLayouts.get(n));
        m.removeNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2}, (Object[]) g.nodeLabelLayouts.get(n));
        // once removed, a descriptor may be added again, to any owner, and goes last
        m.addNodeLabel(n, d1);
        assertArrayEquals(new Object[] {d2, d1}, (Object[]) g.nodeLabelLayouts.get(n));
    }

    @Test
    void addsAndRemovesEdgeLabelsThroughTheContextsManager() {
        DefaultContext g = new DefaultContext();
        Edge edge = g.createEdge(g.createNode(), g.createNode());
        PortModel m = g.getLabelLayoutManager();
        EdgeLabelLayout d1 = m.createEdgeInfo(edge, model);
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
        assertNotNull(g.labelsOf(edge)[0].getRef());
    }

    @Test
    void oneOwnerPerDescriptorAndRemovalFromAnOwnerWithoutLabels() {
        DefaultContext g = new DefaultContext();
        Cell a = g.createNode();
        Cell b = g.createNode();
        PortModel m = g.getLabelLayoutManager();
        NodeInfoHolder d = m.createNodeInfo(a, model);
        m.addNodeLabel(a, d);
        assertThrows(IllegalArgumentException.class, () -> m.addNodeLabel(b, d));
        assertNull(g.nodeLabelLayouts.get(b));
        m.removeNodeLabel(b, d);
        assertNull(g.nodeLabelLayouts.get(b));
        assertArrayEquals(new Object[] {d}, (Object[]) g.nodeLabelLayouts.get(a));
    }

    @Test
    void infosAreBuiltByTheDefaultFactoriesFromTheLayouts() {
        DefaultContext g = new DefaultContext();
        Cell n = g.createNode();
        PortModel m = g.getLabelLayoutManager();
        PortInfo info = (PortInfo) m.createNodeInfo(n, model);
        assertTrue(info.getLayoutNode() instanceof DefaultLabelFactory);
        assertSame(model, info.getModelParameter());
        assertSame(model, info.getLabelModel());
        EdgeLabelInfo edgeInfo = (EdgeLabelInfo) m.createEdgeInfo(g.createEdge(n, n), model);
        assertSame(model, edgeInfo.getModelParameter());
        assertSame(model, edgeInfo.getLabelModel());
    }
}
