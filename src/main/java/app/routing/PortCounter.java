package app.routing;

import app.layout.EdgeLabel;
import app.layout.PortCandidate;

/**
 * How often a candidate can still be taken, starting at its count.
 */
class PortCounter {
   private final PortCandidate candidate;
   int remaining;

   PortCounter(PortCandidate candidate, AccessTag tag) {
      this.candidate = candidate;
      this.remaining = candidate.getSlot();
   }

   static EdgeLabel getLabel(PortCounter counter) {
      return counter.candidate.getRegion();
   }
}
