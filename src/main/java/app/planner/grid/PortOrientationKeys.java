package app.planner.grid;

import app.layout.PortSide2;

import java.util.List;

/**
 * One edge segment for channel ordering: the edge's id, the side it faces, its index, the
 * extent it spans and the range it may move in. The owner, the router range and the list of the
 * constructor are not kept.
 */
class PortOrientationKeys
{
   private final int edgeId;

   private final PortSide2 side;

   private final Range extent;

   private final Range range;

   private byte index;

   private SegmentGroup segmentGroup;

   PortOrientationKeys( Object owner, int edgeId, PortSide2 side, Range router, Range extent, Range range, List parts )
   {
      this.edgeId = edgeId;
      this.side = side;
      this.extent = extent;
      this.range = range;
   }

   int getEdgeId()
   {
      return edgeId;
   }

   PortSide2 getSide()
   {
      return side;
   }

   byte getIndex()
   {
      return index;
   }

   void setIndex( byte index )
   {
      this.index = index;
   }

   Range getExtent()
   {
      return extent;
   }

   Range getRange()
   {
      return range;
   }

   void setSegmentGroup( SegmentGroup segmentGroup )
   {
      this.segmentGroup = segmentGroup;
   }
}
