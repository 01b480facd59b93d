package app.routing;

import app.graph.Edge;
import app.layout.PortPlacement;

/**
 * Receives the placement Router chose for one end of an edge.
 */
interface PlacementRecorder {
   void record(Edge edge, boolean source, PortPlacement placement);
}
