/*
 * Holds the cost and spacing settings of one routing strategy, with defaults, and on each layout
 * call hands them all to a fresh EdgeRouter that routes the graph. Settings changed between calls
 * take effect on the next run.
 */
package app.layout.edge;

import app.layout.Layout;
import app.layout.RoutingStrategy;

/**
 * The pattern path finder: routes each affected edge with at most two bends at the least cost.
 */
public class OrthogonalRouterSettings extends RoutingStrategy {
  private Object affectedEdgesKey = RoutingOptions.AFFECTED_EDGES_KEY;
  private double minimumDistance = 10;
  private boolean gridRouting = true;
  private double gridSpacing = 20;
  private double bendCostFactor = 1;
  private double edgeCrossingCost = 5;
  private double nodeCrossingCost = 20;
  /**
   * Starts at 0 and has no getter; only setBaseCost changes it.
   */
  private double baseCost;

  /**
   * Accepts every graph, so a graph is never rejected here.
   */
  public boolean canLayout(Layout graph) {
    return true;
  }

  /**
   * Grid routing turned off sends a spacing of 0 instead of gridSpacing, so with the default 20
   * and grid off the router gets 0.
   */
  public void doLayout(Layout graph) {
    new EdgeRouter(affectedEdgesKey, minimumDistance, gridRouting ? gridSpacing : 0, bendCostFactor,
        edgeCrossingCost, nodeCrossingCost, baseCost, 2).route(graph);
  }

  /**
   * RoutingOptions copies its parameters' key in through this setter when it builds a default
   * instance.
   */
  public void setAffectedEdgesKey(Object key) {
    affectedEdgesKey = key;
  }

  public double getMinimumDistance() {
    return minimumDistance;
  }

  public void setMinimumDistance(double distance) {
    minimumDistance = distance;
  }

  public boolean isGridRouting() {
    return gridRouting;
  }

  public void setGridRouting(boolean gridRouting) {
    this.gridRouting = gridRouting;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }

  public void setGridSpacing(double spacing) {
    gridSpacing = spacing;
  }

  public double getBendCostFactor() {
    return bendCostFactor;
  }

  public void setBendCostFactor(double cost) {
    bendCostFactor = cost;
  }

  public double getEdgeCrossingCost() {
    return edgeCrossingCost;
  }

  public void setEdgeCrossingCost(double cost) {
    edgeCrossingCost = cost;
  }

  public double getNodeCrossingCost() {
    return nodeCrossingCost;
  }

  public void setNodeCrossingCost(double cost) {
    nodeCrossingCost = cost;
  }

  public void setBaseCost(double cost) {
    baseCost = cost;
  }
}
