/*
 * Sorts objects by ascending layer id read from a LayerIdMap, so nodes in lower layers come first.
 */
package app.routing;

import app.graph.LayerIdMap;
import app.util.Numbers;

import java.util.Comparator;

class LayerIdComparator implements Comparator {
   private final LayerIdMap nodeToLayerId;
   private final LayerPlanner planner;

   LayerIdComparator(LayerPlanner planner, LayerIdMap nodeToLayerId) {
      this.planner = planner;
      this.nodeToLayerId = nodeToLayerId;
   }

   public int compare(Object first, Object second) {
      return Numbers.compare(this.nodeToLayerId.getInt(first), this.nodeToLayerId.getInt(second));
   }
}
