package app.routing;

/**
 * The size of a port block laid out by BlockAlignment: its width (max), the depth below its base
 * line (length) and the base line itself (min).
 */
class Extent {
   private final double max;
   private final double length;
   private final double min;

   Extent(double max, double length, double min, AccessTag tag) {
      this.max = max;
      this.length = length;
      this.min = min;
   }

   double getMax() {
      return this.max;
   }

   double getLength() {
      return this.length;
   }

   double getMin() {
      return this.min;
   }

   // The middle of the block's depth, which runs from 0 to min + length.
   double getCenter() {
      return (this.min + this.length) / 2.0D;
   }
}
