package app.planner.grid;

import app.layout.PortSide2;

/**
 * Geometry of neighbouring grid cells.
 */
class CellGeometry
{
   /**
    * The border two neighbouring cells share, as the move that crosses it.
    */
   static Move commonBorder( Side from, Side to )
   {
      if( from.getMaxX() == to.getMinX() || to.getMaxX() == from.getMinX() )
         return new Move( Math.max( from.getMinY(), to.getMinY() ), Math.min( from.getMaxY(), to.getMaxY() ),
                          from.getMaxX() == to.getMinX() ? to.getMinX() : from.getMinX(), true );
      return new Move( Math.max( from.getMinX(), to.getMinX() ), Math.min( from.getMaxX(), to.getMaxX() ),
                       from.getMaxY() == to.getMinY() ? to.getMinY() : from.getMinY(), false );
   }

   /**
    * The direction of the step from the marker's cell into the neighbouring cell; y grows
    * southwards.
    */
   static PortSide2 direction( Marker m, Side to )
   {
      Side from = m.getCell();
      if( to.getMinX() >= from.getMaxX() )
         return PortSide2.EAST;
      if( to.getMaxX() <= from.getMinX() )
         return PortSide2.WEST;
      return to.getMinY() >= from.getMaxY() ? PortSide2.SOUTH : PortSide2.NORTH;
   }
}
