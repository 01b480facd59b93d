package app.layout.edge;

/**
 * Distance and grid values of a routing run; RoutingOptions hands them to its default strategy.
 */
public class RoutingParameters {
  Object affectedEdgesKey = RoutingOptions.AFFECTED_EDGES_KEY;
  double minimumDistance = 10;
  boolean gridRouting = true;
  double gridSpacing = 20;

  public void setAffectedEdgesKey(Object key) {
    affectedEdgesKey = key;
  }

  public void setMinimumDistance(double distance) {
    minimumDistance = distance;
  }

  public void setGridRouting(boolean gridRouting) {
    this.gridRouting = gridRouting;
  }

  public void setGridSpacing(double spacing) {
    gridSpacing = spacing;
  }
}
