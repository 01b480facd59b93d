package app.table;

import app.graph.Cell;
import app.graph.Edge;

/**
 * Tells whether a node or edge belongs to a context's graph; a hidden edge does not.
 */
class GraphMembership {

  static boolean isInGraph(GraphMembership membership, Object candidate, ProcessorContext context) {
    if (candidate instanceof Cell) {
      return ((Cell) candidate).getGraph() == context;
    }
    if (candidate instanceof Edge) {
      return ((Edge) candidate).getGraph() == context && ((Edge) candidate).isShown();
    }
    return false;
  }
}
