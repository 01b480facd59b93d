package app.planner.grid;

import app.geom.Box;

/**
 * A box added to the grid with the data a placer attached to it.
 */
class Obstacle
{
   final Box box;

   private final Object data;

   Obstacle( Box box, Object data )
   {
      this.box = box;
      this.data = data;
   }

   Object getData()
   {
      return data;
   }
}
