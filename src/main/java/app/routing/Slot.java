package app.routing;

/**
 * A segment start..start+length with its padding, kept by CandidateSegmentList; position is where
 * a slot made from it is placed.
 */
class Slot {
   final double position;
   final double start;
   final byte kind;
   final double length;
   final double padding;
   final Object group;
   final int flags;

   Slot(double position, double start, byte kind, double length, double padding, Object group, int flags) {
      this.position = position;
      this.start = start;
      this.kind = kind;
      this.length = length;
      this.padding = padding;
      this.group = group;
      this.flags = flags;
   }
}
