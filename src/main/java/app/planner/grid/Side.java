package app.planner.grid;

import app.geom.Box;

import java.util.HashMap;

/**
 * A cell of the routing grid, with properties. east() .. south() are the borders that
 * MoveCandidates compares, chosen so a label code keeps its side (1 N, 2 S, 4 E, 8 W):
 * east() is the top, west() the bottom, north() the right and south() the left border.
 */
class Side
{
   private final double minX;

   private final double minY;

   private final double maxX;

   private final double maxY;

   final int column;

   final int row;

   private final HashMap properties = new HashMap();

   Side( double minX, double minY, double maxX, double maxY, int column, int row )
   {
      this.minX = minX;
      this.minY = minY;
      this.maxX = maxX;
      this.maxY = maxY;
      this.column = column;
      this.row = row;
   }

   double getMinX()
   {
      return minX;
   }

   double getMinY()
   {
      return minY;
   }

   double getMaxX()
   {
      return maxX;
   }

   double getMaxY()
   {
      return maxY;
   }

   Box bounds()
   {
      return new Box( minX, minY, maxX - minX, maxY - minY );
   }

   Object get( Object key )
   {
      return properties.get( key );
   }

   void setProperty( Object key, Object value )
   {
      properties.put( key, value );
   }

   double east()
   {
      return minY;
   }

   double west()
   {
      return maxY;
   }

   double north()
   {
      return maxX;
   }

   double south()
   {
      return minX;
   }
}
