package app.layout.edge;

import app.graph.Edge;
import app.graph.PointNode;

/**
 * Holds the node of an edge in a sweep line mapping.
 */

class SweepCursor {
  private final NodeMapping sweepLine;
  private final int index;
  private PointNode node;
  private double position;

  private SweepCursor(Edge edge, NodeMapping sweepLine, int index) {
    this.sweepLine = sweepLine;
    this.index = index;
    // The node is looked up once. removeFromSweep removes this stored node even if the mapping has
    // changed since. position is never set here.
    node = sweepLine.nodeFor(edge);
  }

  private void removeFromSweep() {
    sweepLine.remove(node);
  }
}
