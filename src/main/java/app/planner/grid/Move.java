package app.planner.grid;

/**
 * A step across a cell border. A horizontal move crosses the vertical border at x = position
 * over y in [min, max]; a vertical move crosses the horizontal border at y = position over x.
 */
class Move
{
   private final double min;

   private final double max;

   private final double position;

   private final boolean horizontal;

   Move( double min, double max, double position, boolean horizontal )
   {
      this.min = min;
      this.max = max;
      this.position = position;
      this.horizontal = horizontal;
   }

   double getMin()
   {
      return min;
   }

   double getMax()
   {
      return max;
   }

   double getPosition()
   {
      return position;
   }

   boolean isHorizontal()
   {
      return horizontal;
   }

   boolean isVertical()
   {
      return !horizontal;
   }

   Range range()
   {
      return new Range( min, max );
   }
}
