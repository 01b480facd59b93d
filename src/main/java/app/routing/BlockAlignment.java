/*
 * Lays out the ports collected from one node as a compact block, decides whether that block can be
 * aligned between two x coordinates, and places it there. The constructor computes each port's
 * offset inside the block through layoutPorts. It marks the block aligned only if the block fits
 * between the two points with a margin on each side, the ports accept the required side, no port
 * is fixed and the extent is positive. trySnap then picks targetPos from a sorted coordinate list,
 * and setBaseOffset writes the final port positions from targetPos, which stays 0 until a snap
 * succeeds.
 */
package app.routing;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.layout.ItemTraits;
import app.layout.Layout;
import app.layout.PlacedItem;
import app.layout.PortOrientationMapper;
import app.layout.PortSide2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

class BlockAlignment {
   private final Cell node;
   private final ArrayList ports;
   private final Layout layoutContext;
   /**
    * Offset of each port inside the block, keyed by port; filled by layoutPorts and read back by
    * applyPositions.
    */
   private final HashMap positions;
   private final Extent extent;
   /**
    * Ends of the gap to search, in the direction of travel: start is the first point when forward
    * and the second otherwise, so startCoord exceeds endCoord for a leftward search.
    */
   private final double startCoord;
   private final double endCoord;
   /**
    * Left x of the block as chosen by trySnap.
    */
   private double targetPos;
   private double baseOffset;
   private double spacing;
   private double margin;
   private boolean aligned;

   BlockAlignment(Cell cell, DataProvider dataProvider, Point first, Point second, boolean forward, LayoutUtil settings) {
      this.layoutContext = cell.getOwner();
      // Without settings, both margin and spacing default to 10.
      this.margin = settings == null ? 10.0D : settings.getMargin();
      this.spacing = settings == null ? 10.0D : settings.getSpacing();
      this.node = cell;
      this.positions = new HashMap();
      this.ports = LayoutUtil.collectPorts(cell);
      boolean routable = hasRoutableEdge(cell, dataProvider);
      this.extent = this.layoutPorts(routable, first.x < second.x);
      // Side bit the ports must allow: 2 when routability agrees with the direction, otherwise 1;
      // it is checked against getPortSides.
      int sides = routable == forward ? 2 : 1;
      // The block's width plus a margin on both sides must lie strictly inside the span between
      // the points; for example, width 30 and margin 10 need a span over 50.
      boolean fits = this.extent.getMax() + this.margin * 2.0D < Math.abs(first.x - second.x);
      if (fits && this.matchesSides((byte)sides) && !this.hasFixedPort() && this.extent.getLength() > 0.0D && this.extent.getMax() > 0.0D) {
         this.aligned = true;
      }

      this.startCoord = forward ? first.x : second.x;
      this.endCoord = forward ? second.x : first.x;
   }

   public boolean isAligned() {
      return this.aligned;
   }

   void invalidate() {
      this.aligned = false;
   }

   public Cell getNode() {
      return this.node;
   }

   public double getExtentMax() {
      return this.extent.getMax();
   }

   public double getExtentMin() {
      return this.extent.getMin();
   }

   public double getExtentCenter() {
      return this.extent.getCenter();
   }

   public void setBaseOffset(double offset) {
      // Subtracting the extent minimum makes the lowest port offset land exactly at offset.
      this.baseOffset = offset - this.extent.getMin();
      this.applyPositions();
   }

   // Searches the sorted coordinates for a gap between start and end that is wide enough for the block.
   public boolean trySnap(double[] coords) {
      // coords must be sorted ascending for binarySearch; each coordinate bounds a gap, and a gap
      // must be at least the block width plus two margins.
      boolean enabled = RoutingFlags.enabled;
      double required = this.extent.getMax() + 2.0D * this.margin;
      int found = Arrays.binarySearch(coords, this.startCoord);
      // Insertion point of startCoord, so the forward scan begins at the first coordinate not
      // below it.
      int index = found < 0 ? -found - 1 : found;
      double current = this.startCoord;
      // Forward search walks rightward and puts the block one margin past the left end of the
      // first gap wide enough. Example: start 0, end 100, margin 10, width 30, coords {20, 90}: 20
      // - 0 is too small, 90 - 20 = 70 fits, so targetPos = 30.
      if (this.startCoord < this.endCoord) {
         int position = index;
         int comparison;
         while (true) {
            if (position < coords.length) {
               double coord = coords[position];
               double end = this.endCoord;
               comparison = coord < end ? -1 : coord == end ? 0 : 1;
               if (enabled) {
                  break;
               }

               if (comparison < 0) {
                  double next = coords[position];
                  if (next - current >= required) {
                     this.targetPos = current + this.margin;
                     return true;
                  }

                  current = next;
                  position++;
                  if (!enabled) {
                     continue;
                  }
               }
            }

            // No inner gap fit, so the last gap up to endCoord is tried; an exact fit counts.
            double gap = this.endCoord - current;
            comparison = gap > required ? 1 : gap == required ? 0 : -1;
            break;
         }

         if (comparison >= 0) {
            this.targetPos = current + this.margin;
            return true;
         }

         return false;
      }

      // Backward search mirrors the forward one, placing the block so its right edge sits one
      // margin before the gap's right end.
      if (this.startCoord > this.endCoord) {
         // Starts at the last coordinate not above startCoord; an exact hit gives a first gap of
         // zero, which just moves current there.
         int position = found < 0 ? index - 1 : index;
         int comparison;
         while (true) {
            if (position >= 0) {
               double coord = coords[position];
               double end = this.endCoord;
               comparison = coord > end ? 1 : coord == end ? 0 : -1;
               if (enabled) {
                  break;
               }

               if (comparison > 0) {
                  double next = coords[position];
                  if (current - next >= required) {
                     // Example: start 100, coords {10, 80}, width 30, margin 10: 100 - 80 is too
                     // small, 80 - 10 fits, so targetPos = 80 - 30 - 10 = 40.
                     this.targetPos = current - this.extent.getMax() - this.margin;
                     return true;
                  }

                  current = next;
                  position--;
                  if (!enabled) {
                     continue;
                  }
               }
            }

            double gap = current - this.endCoord;
            comparison = gap > required ? 1 : gap == required ? 0 : -1;
            break;
         }

         if (comparison >= 0) {
            this.targetPos = current - this.extent.getMax() - this.margin;
            return true;
         }

         return false;
      }

      // Equal start and end leave no gap, so snapping fails.
      return false;
   }

   private static boolean hasRoutableEdge(Cell cell, DataProvider dataProvider) {
      // The node counts as routable only if its node data names an edge whose edge data is
      // routable.
      Edge edge = dataProvider.getNodeData(cell).getEdge();
      return edge != null && dataProvider.getEdgeData(edge).isRoutable();
   }

   private boolean matchesSides(byte sides) {
      // getPortSides returns 1, 2, 3 or 4, so a side of 1 or 2 matches 3 and its own value but
      // never 4.
      return (this.getPortSides() & sides) != 0;
   }

   private static double getPortSpacing(PlacedItem item) {
      ItemTraits traits = item.getTraits();
      // Only source or bidirectional ports reserve extra spacing, and negative spacing is clamped
      // to 0.
      return !traits.isSource() && !traits.isBidirectional() ? 0.0D : Math.max(0.0D, traits.getSpacing());
   }

   private Extent layoutPorts(boolean routable, boolean ascending) {
      boolean enabled = RoutingFlags.enabled;
      // When routability agrees with the x direction, ports keep the same side; they are
      // registered with the mapper under that side and unregistered again in applyPositions.
      PortSide2 side = routable == ascending ? PortSide2.SAME : PortSide2.OPPOSITE;
      PortOrientationMapper mapper = LayoutUtil.getPortMapper(this.layoutContext);
      // baseLine is the depth of the upper row and lowerDepth that of the lower row; with
      // RoutingFlags.enabled clear, each port is handled by one of the three cases below.
      double baseLine = 0.0D;
      double lowerDepth = 0.0D;

      Iterator iterator = this.ports.iterator();
      while (iterator.hasNext()) {
         PlacedItem item = (PlacedItem)iterator.next();
         if (mapper != null) {
            mapper.registerPort(this.layoutContext, item, side);
         }

         ItemTraits traits = item.getTraits();
         if (traits.isCentered()) {
            // Centered ports straddle the baseline, so half their thickness counts on both sides.
            double half = item.getThickness() / 2.0D;
            baseLine = Math.max(baseLine, half);
            lowerDepth = Math.max(lowerDepth, half);
            if (!enabled) {
               continue;
            }
         }

         // The XOR selects the upper row: source ports when the side is opposite, and non-source
         // ports when it is the same.
         if (traits.isSource() ^ PortSide2.SAME.equals(side)) {
            baseLine = Math.max(baseLine, item.getThickness() + getPortSpacing(item));
            if (!enabled) {
               continue;
            }
         }

         lowerDepth = Math.max(lowerDepth, item.getThickness() + getPortSpacing(item));
         if (enabled) {
            break;
         }
      }

      ArrayList centered = new ArrayList(this.ports.size());
      double sameOffset = 0.0D;
      double otherOffset = 0.0D;

      iterator = this.ports.iterator();
      while (iterator.hasNext()) {
         PlacedItem item = (PlacedItem)iterator.next();
         ItemTraits traits = item.getTraits();
         if (traits.isCentered()) {
            centered.add(item);
            if (!enabled) {
               continue;
            }
         }

         if (traits.isSource() ^ PortSide2.SAME.equals(side)) {
            // Spacing goes only between items, not before the first; for example, lengths 20 and
            // 30 with spacing 10 get x 0 and 30.
            if (sameOffset > 0.0D) {
               sameOffset += this.spacing;
            }

            // Upper ports end their thickness plus port spacing before the baseline.
            this.positions.put(item, new Point(sameOffset, baseLine - item.getThickness() - getPortSpacing(item)));
            sameOffset += item.getLength();
            if (!enabled) {
               continue;
            }
         }

         if (otherOffset > 0.0D) {
            otherOffset += this.spacing;
         }

         // Lower ports start one port spacing past the baseline.
         this.positions.put(item, new Point(otherOffset, baseLine + getPortSpacing(item)));
         otherOffset += item.getLength();
         if (enabled) {
            break;
         }
      }

      // Centered ports follow after the longer of the two rows, centered on the baseline.
      double total = Math.max(sameOffset, otherOffset);
      int index = 0;
      while (index < centered.size()) {
         if (total > 0.0D) {
            total += this.spacing;
         }

         PlacedItem item = (PlacedItem)centered.get(index);
         this.positions.put(item, new Point(total, baseLine - item.getThickness() / 2.0D));
         total += item.getLength();
         index++;
         if (enabled) {
            break;
         }
      }

      return new Extent(total, lowerDepth, baseLine, null);
   }

   private void applyPositions() {
      boolean enabled = RoutingFlags.enabled;
      PortOrientationMapper mapper = LayoutUtil.getPortMapper(this.layoutContext);
      Iterator iterator = this.ports.iterator();

      while (iterator.hasNext()) {
         PlacedItem item = (PlacedItem)iterator.next();
         Point offset = (Point)this.positions.get(item);
         // Final position is the snapped block x plus the port's x offset, and the base offset
         // plus its y offset.
         item.setPosition(this.targetPos + offset.getX(), this.baseOffset + offset.getY());
         if (mapper == null) {
            continue;
         }

         // Undoes the registration made in layoutPorts.
         mapper.unregisterPort(this.layoutContext, item);
         if (enabled) {
            break;
         }
      }
   }

   private boolean hasFixedPort() {
      boolean enabled = RoutingFlags.enabled;
      Iterator iterator = this.ports.iterator();

      while (iterator.hasNext()) {
         // With RoutingFlags.enabled clear, any fixed port returns true at once, which blocks
         // alignment.
         boolean fixed = ((PlacedItem)iterator.next()).getTraits().isFixed();
         while (fixed) {
            fixed = true;
            if (!enabled) {
               return fixed;
            }
         }
      }

      return false;
   }

   // 1: all ports allow the first side, 2: all allow the second, 3: both, 4: neither.
   private byte getPortSides() {
      boolean enabled = RoutingFlags.enabled;
      int first = 1;
      int second = 1;
      Iterator iterator = this.ports.iterator();
      int current;

      while (true) {
         if (iterator.hasNext()) {
            current = first;
            if (enabled) {
               break;
            }

            // The scan stops once both sides are ruled out; with no ports, both stay possible and
            // the result is 3.
            if (current != 0 || second != 0) {
               byte mask = ((PlacedItem)iterator.next()).getTraits().getSideMask();
               // Bit 1 of a port's mask allows the first side and bit 2 the second; a port lacking
               // a bit rules that side out for the whole block.
               if ((mask & 1) == 0) {
                  first = 0;
               }

               if ((mask & 2) != 0) {
                  continue;
               }

               second = 0;
               if (!enabled) {
                  continue;
               }
            }
         }

         current = first;
         break;
      }

      if (current != 0 && second != 0) {
         return 3;
      }

      if (first != 0) {
         return 1;
      }

      if (second != 0) {
         return 2;
      }

      return 4;
   }
}
