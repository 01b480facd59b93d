package app.routing;

import app.geom.Rect;
import app.graph.Cell;
import app.graph.Data;
import app.graph.Edge;
import app.layout.Bounds;

/**
 * The record of one cell in a routing run.
 */
interface NodeSource {
   LaneSet getLanes();

   // The edge the cell stands for, or null for a plain node.
   Edge getEdge();

   Cell getNode();

   Data getData();

   Object getValue();

   Cell getGroup();

   Layer getLayer();

   int getIndex();

   Cell getCluster();

   int getDepth();

   int getRank();

   // Type 15 marks a cell that getRepresentative stands in for.
   int getType();

   Cell getRepresentative();

   // The cells grouped in this record; only a record with none gets side obstacles.
   int getCount();

   // The obstacle profile of side 0 top, 1 right, 2 bottom or 3 left of a node with these bounds.
   Rect getRect(int side, Bounds bounds);
}
