/*
 * Holds a closed interval by its two ends; getStart and getEnd return the same values as getMin
 * and getMax, and nothing checks that min is at most max.
 */
package app.planner.grid;

/**
 * A closed interval [min, max].
 */
class Range
{
   private final double min;

   private final double max;

   Range( double min, double max )
   {
      this.min = min;
      this.max = max;
   }

   double getMin()
   {
      return min;
   }

   double getMax()
   {
      return max;
   }

   double getStart()
   {
      return getMin();
   }

   double getEnd()
   {
      return getMax();
   }
}
