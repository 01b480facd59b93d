package app.layout.routing;

import app.graph.Edge;

/**
 * Told by a LayoutNode when an edge is split into pieces and when routes change.
 */
public interface LayoutListener {

  void onNodeSplit(Edge origin, Edge[] edges);

  void onRouteAdded(Edge edge, RouteChange[] bends, RouteChange[] before);

  void onRouteRemoved(Edge edge, RouteChange[] bends, RouteChange[] before);
}
