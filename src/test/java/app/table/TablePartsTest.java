/*
 * Exercises small table-package helpers one at a time: arrow bounds and painting, a state copy
 * applied later and reverted, a linked segment chain read as a PathIterator, a filter for cells
 * absent from a graph, drag-end cleanup, and an endpoint holding a magnitude and bounds. Each test
 * builds its own objects, so no state is shared between them.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class TablePartsTest {

  @Test
  void arrowPainterBoundsAndPainting() {
    ArrowPainter a = new ArrowPainter(0, 0, 20, 0);
    a.addPoint(new Point(10, 0));
    // Along x 0..20 the expected box reaches 12 past each end and is 10 tall around the line.
    assertEquals(new Rectangle(-12, -5, 44, 10), a.getBounds());
    ArrowPainter free = new ArrowPainter();
    // With no points the box is empty; one point at (50,50) gives a 10 by 10 box centred on it.
    assertEquals(new Rectangle(0, 0, 0, 0), free.getBounds());
    free.addPoint(new Point(50, 50));
    assertEquals(new Rectangle(45, 45, 10, 10), free.getBounds());
    // a 3-4-5 direction is normalized, so the line grows by (6,8) at each end
    assertEquals(new Rectangle(-8, -10, 46, 60), new ArrowPainter(0, 0, 30, 40).getBounds());

    BufferedImage im = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = im.createGraphics();
    g.setColor(Color.BLUE);
    // After translating by (5,10), the arrow from x 5 to 15 lies at device x 10 to 20 on row 10,
    // and the expected light grey (0xc0c0c0) covers x 0 to 30, 10 past each end, whatever the
    // graphics colour is.
    g.translate(5, 10);
    new ArrowPainter(5, 0, 15, 0).paint(g);
    for (int x = 0; x <= 30; x++) {
      assertEquals(0xffc0c0c0, im.getRGB(x, 10));
    }
    // The line stays one pixel thick and stops at x 30.
    assertEquals(0, im.getRGB(31, 10));
    assertEquals(0, im.getRGB(15, 9));
    // Painting leaves the caller's colour in place.
    assertEquals(Color.BLUE, g.getColor());
    ArrowPainter red = new ArrowPainter(5, 0, 15, 0);
    // A colour provider replaces the default grey.
    red.setColorProvider(() -> Color.RED);
    red.paint(g);
    assertEquals(0xffff0000, im.getRGB(20, 10));
  }

  @Test
  void stateCopierReadsTheSourceWhenApplied() {
    EditState source = new EditState();
    EditState target = new EditState();
    source.setActive(true);
    source.setScale(2);
    source.setAnchor(new Point2D.Double(1, 2));
    // The copier holds the source itself, so the scale of 3 set after construction is what apply
    // copies.
    StateChange c = new StateCopier(target, source);
    source.setScale(3);
    c.apply();
    assertTrue(target.isActive());
    assertEquals(3.0, target.getScale());
    assertEquals(new Point2D.Double(1, 2), target.getAnchor());
    // Revert clears the active flag again while the scale copied at apply stays 3.
    c.revert();
    assertFalse(target.isActive());
    assertEquals(3.0, target.getScale());
  }

  @Test
  void pathSegmentIteratorWalksTheChain() {
    PathSegment s = new PathSegment(PathIterator.SEG_MOVETO, new double[] {0, 0});
    // Segments link through the public next field, and close carries no coordinates.
    s.next = new PathSegment(PathIterator.SEG_LINETO, new double[] {10, 5});
    s.next.next = new PathSegment(PathIterator.SEG_CLOSE, new double[0]);
    Path2D p = new Path2D.Double();
    p.append(new PathSegmentIterator(s, PathIterator.WIND_EVEN_ODD), false);
    assertEquals(new Rectangle2D.Double(0, 0, 10, 5), p.getBounds2D());
    float[] f = new float[6];
    // Starting at the second link, currentSegment copies that link's point into the float array,
    // so f[1] holds its y of 5.
    assertEquals(PathIterator.SEG_LINETO, new PathSegmentIterator(s.next, 0).currentSegment(f));
    assertEquals(5f, f[1]);
    // A null head is done at once and still reports the winding rule it was given.
    PathIterator empty = new PathSegmentIterator(null, PathIterator.WIND_NON_ZERO);
    assertTrue(empty.isDone());
    assertEquals(PathIterator.WIND_NON_ZERO, empty.getWindingRule());
  }

  @Test
  void notInGraphFilterAcceptsWhatTheGraphLacks() {
    ProcessorContext ctx = new ProcessorContext();
    Cell a = ctx.createNode();
    Cell b = ctx.createNode();
    Edge e = ctx.createEdge(a, b);
    Edge hidden = ctx.createEdge(b, a);
    ctx.hide(hidden);
    NotInGraphFilter f = new NotInGraphFilter(new GraphMembership(), ctx);
    assertFalse(f.accept(a));
    assertFalse(f.accept(e));
    // A hidden edge, a node from another context and a plain string all count as absent from the
    // graph.
    assertTrue(f.accept(hidden));
    assertTrue(f.accept(new ProcessorContext().createNode()));
    assertTrue(f.accept("n1"));
  }

  @Test
  void dragEndClearsOnlyItsOwnNode() {
    NodeDragSupport s = new NodeDragSupport();
    NodeView a = new NodeView(0, 0, 1, 1);
    NodeDragSupport.setDraggedNode(s, a);
    // A different NodeView with the same bounds leaves the dragged node set; only the instance
    // being dragged clears it, and the null event is tolerated.
    new DragEndHandler(s, new NodeView(0, 0, 1, 1)).dragDropEnd(null);
    assertSame(a, NodeDragSupport.getDraggedNode(s));
    new DragEndHandler(s, a).dragDropEnd(null);
    assertNull(NodeDragSupport.getDraggedNode(s));
  }

  @Test
  void endpointKeepsTheMagnitudeAndReplacesBounds() {
    // The length is the magnitude of -5, and setBounds replaces the start and end with (1,2) and
    // (3,4).
    Endpoint p = new Endpoint(-5, 2);
    assertEquals(5.0, p.getLength());
    p.setBounds(1, 2, 3, 4);
    assertEquals(new Point(1, 2), p.getBounds().getStart());
    assertEquals(new Point(3, 4), p.getBounds().getEnd());
  }
}
