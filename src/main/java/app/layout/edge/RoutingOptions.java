package app.layout.edge;

import app.layout.Layout;
import app.layout.RoutingStrategy;

/**
 * An orthogonal edge routing run: a path-finding strategy and the routing parameters.
 */
public class RoutingOptions {
  /**
   * Key of the data provider that marks the edges to route with Boolean.TRUE; without such a
   * provider every edge is routed.
   */
  public static final Object AFFECTED_EDGES_KEY = "RoutingOptions.AFFECTED_EDGES_KEY";
  private RoutingStrategy strategy;
  private RoutingParameters parameters;

  public RoutingStrategy getStrategy() {
    return strategy;
  }

  public void setStrategy(RoutingStrategy strategy) {
    this.strategy = strategy;
  }

  public void setParameters(RoutingParameters parameters) {
    this.parameters = parameters;
  }

  public boolean canLayout(Layout graph) {
    return strategy().canLayout(graph);
  }

  public void doLayout(Layout graph) {
    strategy().doLayout(graph);
  }

  /**
   * With no strategy set, a default OrthogonalRouterSettings routes, with the parameters' values
   * when there are parameters.
   */
  private RoutingStrategy strategy() {
    if (strategy != null) {
      return strategy;
    }
    OrthogonalRouterSettings rs = new OrthogonalRouterSettings();
    if (parameters != null) {
      rs.setAffectedEdgesKey(parameters.affectedEdgesKey);
      rs.setMinimumDistance(parameters.minimumDistance);
      rs.setGridRouting(parameters.gridRouting);
      rs.setGridSpacing(parameters.gridSpacing);
    }
    return rs;
  }
}
