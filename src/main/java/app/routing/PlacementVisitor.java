package app.routing;

import app.graph.Edge;
import app.layout.PortPlacement;

/**
 * Visited by EdgeRouter.visitEdgeEnds for each edge end without a placement.
 */
interface PlacementVisitor {
   void visit(Edge edge, boolean source, PortPlacement placement);
}
