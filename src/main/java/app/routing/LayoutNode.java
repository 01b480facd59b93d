package app.routing;

import app.graph.Data;
import app.graph.Edge;

/**
 * A node record that takes data, its group item and its index.
 */
interface LayoutNode {
   Data getEdgeData(Edge edge);

   void setNodeData(Data data);

   void setGroupItem(ItemGroup group);

   void setIndex(int index);
}
