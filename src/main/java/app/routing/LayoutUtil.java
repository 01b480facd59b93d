package app.routing;

import app.geom.Polyline;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.layout.Layout;
import app.layout.NodeItemKeys;
import app.layout.PlacedItem;
import app.layout.PortOrientationMapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Margin and spacing of a routing run, and access to the items placed on edges and nodes.
 */
class LayoutUtil {
   /**
    * Graph to PortOrientationMapper: the mapper that BlockAlignment registers its ports with.
    */
   static final Object MAPPER_KEY = "LayoutUtil.MAPPER_KEY";
   private final double margin;
   private final double spacing;

   LayoutUtil(double margin, double spacing) {
      this.margin = margin;
      this.spacing = spacing;
   }

   double getMargin() {
      return this.margin;
   }

   double getSpacing() {
      return this.spacing;
   }

   // The items placed on the edge under NodeItemKeys.ITEMS_KEY, or null.
   PlacedItem[] getPlacedItems(Layout layout, Edge edge) {
      NodeMap items = layout.getDataProvider(NodeItemKeys.ITEMS_KEY);
      return items == null ? null : (PlacedItem[])items.get(edge);
   }

   // True when the line leaves its source vertically, so its items go on horizontal segments.
   boolean shouldFlip(Edge edge, Polyline line, DataProvider provider) {
      return line.size() > 0 && line.get(0).isVertical();
   }

   // The items stored for the node under NodeItemKeys.ITEMS_KEY; empty without any.
   static ArrayList collectPorts(Cell cell) {
      NodeMap items = cell.getOwner().getDataProvider(NodeItemKeys.ITEMS_KEY);
      PlacedItem[] ports = items == null ? null : (PlacedItem[])items.get(cell);
      return ports == null ? new ArrayList() : new ArrayList(Arrays.asList(ports));
   }

   static PortOrientationMapper getPortMapper(Layout layout) {
      NodeMap mappers = layout.getDataProvider(MAPPER_KEY);
      return mappers == null ? null : (PortOrientationMapper)mappers.get(layout);
   }
}
