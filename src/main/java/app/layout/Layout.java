package app.layout;

import app.geom.Box;
import app.geom.LabelPosition;
import app.geom.Point;
import app.geom.Polyline;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.GraphDataProvider;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.graph.PointList;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory graph: nodes with boxes, edges with end points relative to the centre of their end
 * node and absolute bends, data providers by key, hidden edges and a group hierarchy.
 */
public class Layout implements GraphDataProvider {
    /** Control flags read by callers; they stay false. */
    public static boolean controlFlag;
    public static boolean disableReroute;

    private final NodeList nodes = new NodeList();
    private final EdgeList edges = new EdgeList();
    private final Map providers = new HashMap();
    private final Map parents = new HashMap();
    private int nodeIds;
    private int edgeIds;

    public Cell createNode() {
        Cell c = new Cell(this, nodeIds++, new Bounds());
        nodes.add(c);
        return c;
    }

    public Edge createEdge(Cell source, Cell target) {
        Edge e = new Edge(this, edgeIds++, source, target);
        e.link(edges);
        return e;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public NodeCursor nodes() {
        return nodes.nodes();
    }

    /** The shown edges; hiding the current edge during a walk does not stop it. */
    public EdgeCursor edges() {
        return edges.edges();
    }

    public EdgeCursor edgeCursor() {
        return edges();
    }

    public EdgeCursor cursor() {
        return edges();
    }

    public Edge[] edgeArray() {
        return (Edge[]) edges.toArray(new Edge[edges.size()]);
    }

    public boolean isShown(Edge e) {
        return e.isShown();
    }

    /** Takes the edge out of the edge list and its ends' adjacency. */
    public void hide(Edge e) {
        if (e.isShown()) {
            e.unlink(edges);
        }
    }

    /** Puts a hidden edge back at the end of the edge list. */
    public void show(Edge e) {
        if (!e.isShown()) {
            e.link(edges);
        }
    }

    // node geometry

    /** The node's live box: setting it moves the node. */
    public Bounds getNodeBounds(Cell c) {
        return c.bounds;
    }

    public Bounds getBounds(Cell c) {
        return getNodeBounds(c);
    }

    public Bounds boundsOf(Cell c) {
        return getNodeBounds(c);
    }

    public Bounds getNodeLayout(Cell c) {
        return getNodeBounds(c);
    }

    public Bounds getNodeBox(Object node) {
        return getNodeBounds((Cell) node);
    }

    /** A snapshot of the node's box. */
    public Box getRectangle(Cell c) {
        Bounds b = c.bounds;
        return new Box(b.x, b.y, b.width, b.height);
    }

    public Box boxOf(Cell c) {
        return getRectangle(c);
    }

    public double getX(Cell c) {
        return c.bounds.x;
    }

    public double getY(Cell c) {
        return c.bounds.y;
    }

    public double getWidth(Cell c) {
        return c.bounds.width;
    }

    public double getHeight(Cell c) {
        return c.bounds.height;
    }

    public double xOf(Cell c) {
        return getX(c);
    }

    public double yOf(Cell c) {
        return getY(c);
    }

    public double widthOf(Cell c) {
        return getWidth(c);
    }

    public double heightOf(Cell c) {
        return getHeight(c);
    }

    public double getCenterX(Cell c) {
        return c.bounds.x + c.bounds.width / 2;
    }

    public double getCenterY(Cell c) {
        return c.bounds.y + c.bounds.height / 2;
    }

    public Point getCenter(Cell c) {
        return new Point(getCenterX(c), getCenterY(c));
    }

    public Point pointOf(Cell c) {
        return getCenter(c);
    }

    public void setCenter(Cell c, Point p) {
        c.bounds.set(p.x - c.bounds.width / 2, p.y - c.bounds.height / 2);
    }

    /** Sets the node's size (width, height); the top-left corner stays. */
    public void setPosition(Cell c, LabelPosition size) {
        c.bounds.width = size.width;
        c.bounds.height = size.height;
    }

    // edge geometry: ends relative to the end node's centre, bends absolute

    public Point getSourcePoint(Edge e) {
        return e.points.getSourcePoint();
    }

    public Point getTargetPoint(Edge e) {
        return e.points.getTargetPoint();
    }

    public Point sourcePoint(Edge e) {
        return getSourcePoint(e);
    }

    public Point targetPoint(Edge e) {
        return getTargetPoint(e);
    }

    public void setSourcePoint(Edge e, Point p) {
        e.points.setSourcePoint(p);
    }

    public void setTargetPoint(Edge e, Point p) {
        e.points.setTargetPoint(p);
    }

    public void setStartPoint(Edge e, Point p) {
        setSourcePoint(e, p);
    }

    public void setEndPoint(Edge e, Point p) {
        setTargetPoint(e, p);
    }

    /** The absolute source end. */
    public Point getPosition(Edge e) {
        Point p = getSourcePoint(e);
        return new Point(getCenterX(e.source()) + p.x, getCenterY(e.source()) + p.y);
    }

    /** The absolute target end. */
    public Point getEndPosition(Edge e) {
        Point p = getTargetPoint(e);
        return new Point(getCenterX(e.target()) + p.x, getCenterY(e.target()) + p.y);
    }

    public EdgePoints getPoints(Edge e) {
        return e.points;
    }

    public EdgePoints getEdgeLayout(Edge e) {
        return getPoints(e);
    }

    /** A copy of the bends. */
    public PointList getPath(Edge e) {
        PointList l = new PointList();
        for (int i = 0; i < e.points.pointCount(); i++) {
            l.add(e.points.getPoint(i));
        }
        return l;
    }

    /** Replaces the bends. */
    public void setPath(Edge e, PointList path) {
        e.points.clearPoints();
        for (int i = 0; i < path.size(); i++) {
            Point p = (Point) path.get(i);
            e.points.addPoint(p.x, p.y);
        }
    }

    /** The absolute segments from the source end over the bends to the target end. */
    public Polyline getLine(Edge e) {
        return new Polyline(e.points.getPoints());
    }

    // data providers

    public NodeMap getDataProvider(Object key) {
        return (NodeMap) providers.get(key);
    }

    public NodeMap getNodeMap(Object key) {
        return getDataProvider(key);
    }

    public void addDataProvider(Object key, NodeMap map) {
        providers.put(key, map);
    }

    public void setProperty(Object key, NodeMap map) {
        addDataProvider(key, map);
    }

    /** Registers a listener (or any provider) under the key. */
    public void setListener(Object key, Object listener) {
        providers.put(key, listener);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    public void removeProperty(Object key) {
        removeDataProvider(key);
    }

    public void removeListener(Object key) {
        removeDataProvider(key);
    }

    public EdgeMap getEdgeMap() {
        return new EdgeMap();
    }

    public CellMap getCellMap() {
        return new CellMap();
    }

    public void disposeEdgeMap(EdgeMap map) {
    }

    public void disposeCellMap(CellMap map) {
    }

    /** The labels of an edge; a plain Layout holds none. */
    public LabelLayout[] labelsOf(Edge e) {
        return null;
    }

    // group hierarchy

    /** Puts the node into the group node (null: top level). */
    public void setParent(Cell node, Cell group) {
        if (group == null) {
            parents.remove(node);
        } else {
            parents.put(node, group);
        }
    }

    /** The group holding the node, or getRoot() for a top-level node. */
    public Cell parentOf(Cell node) {
        Cell p = (Cell) parents.get(node);
        return p == null ? getRoot() : p;
    }

    /** The root of the hierarchy, above every top-level node; it is no node. */
    public Cell getRoot() {
        return null;
    }

    /** Whether the node is a group (holds other nodes). */
    public boolean isUsable(Cell node) {
        return parents.containsValue(node);
    }
}
