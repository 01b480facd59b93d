/*
 * Collects the self-loops of one node in an edge path whose head getChain returns. It takes the
 * node's slots from a CellSlots, and the low, mid and high getters ask it for third 0, 1 or 2 of
 * the given side.
 */
package app.routing;

import app.graph.ChainNode;
import app.graph.Edge;
import app.graph.EdgePath;

/**
 * The self-loops of one node and the slots their ends take.
 */
class CellBundle {
   private final CellSlots slots;
   private final EdgePath edges = new EdgePath();

   CellBundle(CellSlots slots) {
      this.slots = slots;
   }

   void add(Edge edge) {
      this.edges.add(edge);
   }

   EdgePath getEdges() {
      return this.edges;
   }

   ChainNode getChain() {
      return this.edges.getHead();
   }

   BundleSlot getLowSlot(int side) {
      return this.slots.get(side, 0);
   }

   BundleSlot getMidSlot(int side) {
      return this.slots.get(side, 1);
   }

   BundleSlot getHighSlot(int side) {
      return this.slots.get(side, 2);
   }
}
