/*
 * Keeps two maps that callers fill: edge to EdgeGroup and cell to NodeSource. getDescriptor
 * returns the same group as getEdgeData, and getCellInfo and getNodeData return the same record as
 * getNodeSource. Looking up an edge or cell that was never stored gives null, and storing a key
 * again replaces its earlier entry.
 */
package app.routing;

import app.graph.Cell;
import app.graph.Edge;

import java.util.HashMap;

/**
 * The routing data of one run: an EdgeGroup per edge and a node record per cell.
 */
class DataProvider {
   private final HashMap edgeData = new HashMap();
   private final HashMap nodeData = new HashMap();

   void setEdgeData(Edge edge, EdgeGroup group) {
      this.edgeData.put(edge, group);
   }

   void setNodeSource(Cell cell, NodeSource source) {
      this.nodeData.put(cell, source);
   }

   EdgeGroup getEdgeData(Edge edge) {
      return (EdgeGroup)this.edgeData.get(edge);
   }

   EdgeDescriptor getDescriptor(Edge edge) {
      return this.getEdgeData(edge);
   }

   NodeSource getNodeSource(Cell cell) {
      return (NodeSource)this.nodeData.get(cell);
   }

   NodeSource getCellInfo(Cell cell) {
      return this.getNodeSource(cell);
   }

   NodeSource getNodeData(Cell cell) {
      return this.getNodeSource(cell);
   }
}
