package app.routing;

/**
 * An interval start..end of a kind 0 to 3, ordered by IntervalComparator.
 */
class IntervalSegment {
   private final byte kind;
   double start;
   double end;

   IntervalSegment(byte kind, double start, double end) {
      this.kind = kind;
      this.start = start;
      this.end = end;
   }

   byte getKind() {
      return this.kind;
   }
}
