/*
 * Runs seven demonstration sections one after another from main, and each section prints what it
 * produced to standard output. Most sections build their own graph and label each printout with a
 * header line. The graph model throughout uses Cell for nodes and Edge for edges, and cursors walk
 * both. The last section, view, is the only one that reads the command-line arguments, and it also
 * writes an image file.
 */
import app.geom.LabelPosition;
import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.ObjectList;
import app.graph.PointList;
import app.layout.*;
import app.layout.cluster.ClusterLabelPlacer;
import app.layout.cluster.NodeSplitter;
import app.layout.routing.LayoutNode;
import app.table.*;
import app.util.Maps;

import layout.routing.ChannelEdgeRouter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import javax.imageio.ImageIO;

/** A short tour of the library; each section prints what it did. */
public class Example {
    public static void main(String[] args) throws Exception {
        // Only the order of the printed sections depends on these calls; view is last and is the
        // one handed args.
        graph();
        labelsAndPorts();
        gridStage();
        channelRouter();
        routing();
        clusterLabels();
        view(args);
    }

    /** A graph: three nodes, two edges (one with a bend); a node moves. */
    static void graph() {
        // DefaultContext is used only through its Layout type here, while labelsAndPorts uses it
        // directly for its label-layout manager.
        Layout g = new DefaultContext();
        Cell a = g.createNode();
        Cell b = g.createNode();
        Cell c = g.createNode();
        // A LabelPosition carries width then height, so a is 20 by 20, b is 30 by 20 and c is 20
        // by 20.
        g.setPosition(a, new LabelPosition(20, 20));
        g.setPosition(b, new LabelPosition(30, 20));
        g.setPosition(c, new LabelPosition(20, 20));
        // b is placed by its centre here and then moved again below through getNodeBounds.
        g.setCenter(b, new Point(100, 10));
        g.setCenter(c, new Point(100, 80));
        Edge ab = g.createEdge(a, b);
        Edge ac = g.createEdge(a, c);
        // The list holds only the bend point; the printout takes the two edge ends from
        // getPosition and getEndPosition.
        PointList bend = new PointList();
        bend.add(new Point(10, 80));
        g.setPath(ac, bend);
        g.getNodeBounds(b).set(150, 0);
        System.out.println("== graph");
        // The loop ends when next() steps past the last cell, because ObjectCursor then holds a
        // null cell and ok() turns false.
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            System.out.println("node " + nc.node().index() + " box " + g.getRectangle(nc.node()));
        }
        for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
            Edge e = ec.edge();
            System.out.println("edge " + e.index() + " from " + g.getPosition(e) + " to " + g.getEndPosition(e)
                    + " bends " + g.getPath(e));
        }
    }

    /** Label layouts, a port candidate set and one port orientation. */
    static void labelsAndPorts() {
        System.out.println("== labels and ports");
        DefaultContext g = new DefaultContext();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        PortModel labels = g.getLabelLayoutManager();
        EdgeLabelLayout label = labels.createEdgeInfo(e, () -> null);
        labels.addEdgeLabel(e, label);
        // The count is printed after the add and again after the remove, so the two calls can be
        // checked against each other.
        System.out.println("edge labels after add: " + g.labelsOf(e).length);
        labels.removeEdgeLabel(e, label);
        System.out.println("edge labels after remove: " + g.labelsOf(e).length);
        PortCandidateSet set = new PortCandidateSet();
        set.addCandidate(EdgeLabel.of(1));
        set.addCandidates(new EdgeLabel(0, -10, 1, 2.0), 2);
        System.out.println("candidate capacity: " + set.getCapacity());
        ItemTraits traits = new ItemTraits();
        PlacedItem item = new PlacedItem(20, 10, traits);
        PortOrientationMapper mapper = new PortOrientationMapper();
        mapper.registerPort(g, item, PortSide2.NORTH);
        System.out.println("registered at " + item.getPosition().toPoint());
        mapper.unregisterPort(g, item);
        // The == test checks that the very same traits object is back on the item, not just an
        // equal one.
        System.out.println("unregistered, traits restored: " + (item.getTraits() == traits));
        // orientation 2 turns the graph over: north maps to south, and an item left of the edge at
        // its target takes its direction from the mapped side, as its traits do
        CellMap turned = new CellMap();
        // The orientation is stored with the graph object itself as the key, not a node or an
        // edge.
        turned.put(g, new OrientationValue((byte) 2, 0));
        g.addDataProvider("PARTITION_ORIENTATION_DPKEY", turned);
        ItemTraits atTarget = new ItemTraits();
        atTarget.setAlongPosition((byte) 4);
        atTarget.setSide((byte) 16);
        PlacedItem onTurned = new PlacedItem(20, 10, atTarget);
        mapper.registerPort(g, onTurned, PortSide2.NORTH);
        Point p = onTurned.getPosition().toPoint();
        // Both coordinates are rounded with Math.round, so the printout shows whole numbers.
        System.out.println("registered on a turned graph at (" + Math.round(p.x) + ", " + Math.round(p.y) + ")");
    }

    /** The grid routing stage: an edge past a node in the way and a self-loop. */
    static void gridStage() {
        System.out.println("== grid routing stage");
        Layout grid = new Layout();
        Cell ga = grid.createNode(), gb = grid.createNode(), gc = grid.createNode();
        // All three nodes get the same 40 by 40 size, and only their bounds positions differ
        // below.
        for (Cell c : new Cell[] {ga, gb, gc}) {
            grid.setPosition(c, new LabelPosition(40, 40));
        }
        // gb sits at x 200 and gc at x 100, so gc stands between ga and gb as the node in the way
        // of edge ge.
        grid.getNodeBounds(gb).set(200, 0);
        grid.getNodeBounds(gc).set(100, 0);
        // gl runs from ga back to ga, which makes it the self-loop case.
        Edge ge = grid.createEdge(ga, gb), gl = grid.createEdge(ga, ga);
        // Both further arguments of applyLayout are passed as null.
        new LabelLayoutStage().applyLayout(grid, null, null);
        System.out.println("route: " + grid.getPosition(ge) + " " + grid.getPath(ge) + " " + grid.getEndPosition(ge));
        System.out.println("self-loop: " + grid.getPosition(gl) + " " + grid.getPath(gl) + " " + grid.getEndPosition(gl));
    }

    /** The channel edge router module on A and B with C standing between them. */
    static void channelRouter() {
        System.out.println("== channel edge router");
        ProcessorContext routed = new ProcessorContext();
        // Each row is x, y, width and height. C at (100, -10) is 50 tall and so spans y -10 to 40,
        // which covers the 0 to 30 band of A and B between x 0 and x 230.
        double[][] boxes = {{0, 0, 30, 30}, {200, 0, 30, 30}, {100, -10, 30, 50}};
        Cell[] n = new Cell[3];
        for (int i = 0; i < 3; i++) {
            n[i] = routed.createNode();
            // Indices 2 and 3 give the size, and indices 0 and 1 give the position of the bounds.
            routed.setPosition(n[i], new LabelPosition(boxes[i][2], boxes[i][3]));
            routed.getNodeBounds(n[i]).set(boxes[i][0], boxes[i][1]);
        }
        Edge e1 = routed.createEdge(n[0], n[1]);
        // The two edges through C are created too, but only e1 is kept and printed.
        routed.createEdge(n[0], n[2]);
        routed.createEdge(n[2], n[1]);
        new ChannelEdgeRouter().start(routed);
        System.out.println("e1 bends: " + routed.getPath(e1));
    }

    /** Port sides chosen from a candidate set, and a self-loop routed around its node. */
    static void routing() {
        System.out.println("== port assignment and self-loops");
        Layout g = new Layout();
        Cell a = g.createNode();
        Cell b = g.createNode();
        g.setPosition(a, new LabelPosition(40, 20));
        g.setPosition(b, new LabelPosition(40, 20));
        g.getNodeBounds(a).set(0, 50);
        g.getNodeBounds(b).set(100, 50);
        // Only node a gets a candidate set, so b has no entry in the map registered below.
        PortCandidateSet set = new PortCandidateSet();
        set.addCandidate(new EdgeLabel(1, 2.0));
        set.addCandidate(new EdgeLabel(4, 1.0));
        CellMap sets = Maps.createMap();
        sets.set(a, set);
        g.addDataProvider(PortCandidateSet.DP_KEY, sets);
        Edge ab = g.createEdge(a, b);
        Edge loop = g.createEdge(b, b);
        // This LayoutContext is written with its full app.routing package name, which keeps it
        // apart from the app.layout classes brought in by the wildcard import.
        new app.routing.LayoutContext().route(g);
        System.out.println("a->b source side " + PortPlacement.getSource(g, ab).getSide()
                + " (4 = east), target " + PortPlacement.getTarget(g, ab));
        System.out.println("loop from " + g.getPosition(loop) + " over " + g.getPath(loop) + " to "
                + g.getEndPosition(loop));
    }

    /** An edge split at its two labels: the label nodes are placed, then the labels. */
    static void clusterLabels() {
        System.out.println("== cluster label placement");
        Layout g = new Layout();
        Cell s = g.createNode(), t = g.createNode();
        g.setPosition(s, new LabelPosition(20, 20));
        g.setPosition(t, new LabelPosition(20, 20));
        g.getNodeBounds(t).set(200, 0);
        Edge e = g.createEdge(s, t);
        PortHolder[] labels = {new PortHolder(30, 10, new PortData(0, 16, 2, false, false, false), new LabelRef()),
                new PortHolder(40, 12, new PortData(0, 32, 0, false, false, false), new LabelRef())};
        CellMap map = new CellMap();
        // The map keys the edge to the array of its two label holders.
        map.put(e, labels);
        LayoutNode context = new LayoutNode(g);
        ClusterLabelPlacer placer = new ClusterLabelPlacer();
        placer.setSplitter(new NodeSplitter(context));
        placer.prepare(context, map, 5);
        // The label nodes exist only after this call. After it, s's first out edge leads to the
        // first label node d, and d's first out edge leads to the second label node.
        placer.applySplitSizes();
        Cell d = s.firstOutEdge().target();
        // Both label nodes are placed by hand at negative y, above t's box, which starts at y 0.
        g.getNodeBounds(d).set(60, -40);
        g.getNodeBounds(d.firstOutEdge().target()).set(120, -45);
        // The lambda gives alignLabels, for each node, a one-element list that holds that node's
        // rectangle.
        placer.alignLabels((graph, n) -> {
            ObjectList o = new ObjectList();
            o.add(graph.getRectangle(n));
            return o;
        });
        placer.flushLabels();
        placer.dispose();
        // The centres are read only after flushLabels and dispose have run.
        System.out.println("label centres: " + labels[0].getLabel().getCenter() + " " + labels[1].getLabel().getCenter());
    }

    /** Edge profiles, a shadow node painted to a PNG file, and a resize handle hit test. */
    static void view(String[] args) throws Exception {
        System.out.println("== view");
        LayoutProfileRegistry profiles = ProfiledEdge.getProfileRegistry();
        Map impl = profiles.defaultImplementations();
        // ji's initialize is handed each edge the profile is applied to, so applying "sized" below
        // runs this lambda.
        impl.put(a.f.ji.class, (a.f.ji) e -> System.out.println("size provider initialized"));
        profiles.registerProfile("sized", impl);
        profiles.applyProfile(new ProfiledEdge(), "sized");
        // kF was not put into the map, so its component is whatever defaultImplementations
        // supplied.
        System.out.println("profiles " + profiles.getProfileNames() + ", bend handler "
                + profiles.getProfileComponent("sized", a.f.kF.class).getClass().getSimpleName());
        NodeContext node = new NodeContext(10, 10, 40, 30);
        node.setFillColor(Color.BLUE);
        BufferedImage im = new BufferedImage(70, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = im.createGraphics();
        ShadowNodePainter painter = new ShadowNodePainter();
        painter.paint(node, gfx);
        // The graphics context is released before the image is written.
        gfx.dispose();
        // The first argument is the output path when one is given; otherwise the path is
        // target/shadow-node.png, relative to the working directory.
        File png = new File(args.length > 0 ? args[0] : "target/shadow-node.png");
        // getAbsoluteFile is needed because a bare relative name has no parent. mkdirs creates any
        // missing directories before ImageIO.write.
        png.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(im, "png", png);
        System.out.printf("node pixel (30,30) %06x, shadow alpha (53,43) %d, contains(12,12) %b, wrote %s%n",
                im.getRGB(30, 30) & 0xffffff, im.getRGB(53, 43) >>> 24, painter.contains(node, 12, 12), png);
        // The anonymous subclass supplies the two per-handle hooks, hit testing and drawing.
        ResizeHandles handles = new ResizeHandles() {
            protected boolean hitHandle(byte id, double hx, double hy, double x, double y) {
                // A point hits a handle when it lies within 3 of it in both x and y, which is a 7
                // by 7 square around (hx, hy).
                return Math.abs(hx - x) <= 3 && Math.abs(hy - y) <= 3;
            }

            protected void drawHandle(byte id, double x, double y, Graphics2D g) {
                // This draws a 5 by 5 square centred on (x, y), covering x-2 to x+2 after
                // truncation to int.
                g.fillRect((int) x - 2, (int) y - 2, 5, 5);
            }
        };
        NodeView view = new NodeView(10, 20, 100, 40);
        System.out.println("handle at (116,40) " + handles.handleAt(view, 116, 40)
                + ", at (60,40) " + handles.handleAt(view, 60, 40));
    }
}
