/*
 * Routing strategy that keeps its settings in fields and, on each doLayout, builds a fresh
 * EdgeRouter from them to route the graph, so a setter takes effect at the next doLayout call.
 */
package app.layout.edge;

import app.layout.Layout;
import app.layout.RoutingStrategy;

/**
 * The shortest-path finder: routes each affected edge with any number of bends at the least cost,
 * a bend costing 1 and a node box entered 50.
 */
public class ChannelRouterSettings extends RoutingStrategy {
  private static final double BEND_COST = 1;
  private static final double NODE_CROSSING_COST = 50;
  private Object affectedEdgesKey = RoutingOptions.AFFECTED_EDGES_KEY;
  private int minimumDistance = 10;
  private boolean gridRouting = true;
  private int gridSpacing = 20;
  /**
   * Cost per other edge segment crossed or run along closer than the minimum distance.
   */
  private double crossingCost = 5;

  public boolean canLayout(Layout graph) {
    return true;
  }

  /**
   * With grid routing off, the grid is passed as 0, so EdgeRouter measures length in
   * minimum-distance units (1 when that is 0); Integer.MAX_VALUE sets no bend limit.
   */
  public void doLayout(Layout graph) {
    new EdgeRouter(affectedEdgesKey, minimumDistance, gridRouting ? gridSpacing : 0, BEND_COST,
        crossingCost, NODE_CROSSING_COST, 0, Integer.MAX_VALUE).route(graph);
  }

  public void setAffectedEdgesKey(Object key) {
    affectedEdgesKey = key;
  }

  public int getMinimumDistance() {
    return minimumDistance;
  }

  public void setMinimumDistance(int distance) {
    minimumDistance = distance;
  }

  public boolean isGridRouting() {
    return gridRouting;
  }

  public void setGridRouting(boolean gridRouting) {
    this.gridRouting = gridRouting;
  }

  public int getGridSpacing() {
    return gridSpacing;
  }

  public void setGridSpacing(int spacing) {
    gridSpacing = spacing;
  }

  public void setCrossingCost(double cost) {
    crossingCost = cost;
  }
}
