/*
 * Derives signed up and down offsets for a segment group from its own side and the sides of the
 * groups before and after it, or takes both directly. The line's side decides which neighbour each
 * direction reads. EAST or NORTH sends up to line2 and down to before; any other side does the
 * reverse.
 */
package app.planner.grid;

import app.layout.PortSide2;

class PortOffsets
{
   private static final int UP = 1;

   private static final int DOWN = -1;

   private int downOffset;

   private int upOffset;

   PortOffsets( int downOffset, int upOffset )
   {
      this.downOffset = downOffset;
      this.upOffset = upOffset;
   }

   PortOffsets( PortOrientationKeys before, PortOrientationKeys line,
         PortOrientationKeys line2 )
   {
      int orientation = sign( line );
      int upSign = multiply( orientation, UP );
      // With the line facing EAST, line2 facing NORTH and before null, the up offset is 1 times
      // -1, that is -1, and the down offset is 0.
      upOffset = upSign * facing( pick( upSign, before, line2 ) );
      int downSign = multiply( orientation, DOWN );
      downOffset = downSign * facing( pick( downSign, before, line2 ) );
   }

   private int sign( PortOrientationKeys group )
   {
      PortSide2 facing = group.getSide();
      return ( PortSide2.EAST == facing
            || PortSide2.NORTH == facing ) ? UP : DOWN;
   }

   private PortOrientationKeys pick( int sign, PortOrientationKeys before,
         PortOrientationKeys line2 )
   {
      return sign > 0 ? line2 : before;
   }

   private int multiply( int orientation, int i )
   {
      return orientation * i;
   }

   private int facing( PortOrientationKeys group )
   {
      if ( group == null )
      {
         return 0;
      }
      PortSide2 facing = group.getSide();
      return ( PortSide2.WEST == facing
            || PortSide2.NORTH == facing ) ? -1 : 1;
   }

   public int getDownOffset()
   {
      return downOffset;
   }

   public int getUpOffset()
   {
      return upOffset;
   }

}
