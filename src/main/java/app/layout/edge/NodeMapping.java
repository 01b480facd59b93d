package app.layout.edge;

import app.graph.Edge;
import app.graph.PointList;
import app.graph.PointNode;

/**
 * A sweep line: the edges it holds, in order, each in its own list node.
 */
class NodeMapping {
  private final PointList line = new PointList();

  PointNode nodeFor(Edge edge) {
    return line.nodeAt(edge);
  }

  void remove(PointNode node) {
    line.removeNode(node);
  }
}
