package app.routing;

import app.graph.Cell;
import app.graph.NodeMap;
import app.layout.Layout;

/**
 * Plans layers by delay: the graph, and each cell's required delay and own delay. A lower cost is
 * better.
 */
class LayerPlanner {
   private final Layout graph;
   private final NodeMap required;
   private final NodeMap delays;

   LayerPlanner(Layout graph, NodeMap required, NodeMap delays) {
      this.graph = graph;
      this.required = required;
      this.delays = delays;
   }

   static Layout graphOf(LayerPlanner planner) {
      return planner.graph;
   }

   static boolean isBetter(LayerPlanner planner, double candidate, double best) {
      return candidate < best;
   }

   static double requiredDelay(LayerPlanner planner, Cell cell) {
      return planner.required.getDouble(cell);
   }

   static double cellDelay(LayerPlanner planner, Cell cell) {
      return planner.delays.getDouble(cell);
   }
}
