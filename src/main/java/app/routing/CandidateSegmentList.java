/*
 * Holds candidate slots and, on request, builds a new slot at a given position, using the slot
 * that ends furthest right as its template.
 */
package app.routing;

import java.util.ArrayList;
import java.util.Iterator;

class CandidateSegmentList {
   private ArrayList segments;

   CandidateSegmentList() {
      this.segments = new ArrayList();
   }

   void addSegment(Slot slot) {
      this.segments.add(slot);
   }

   void removeSegment(Slot slot) {
      this.segments.remove(slot);
   }

   // Builds a slot at the given position from the segment that reaches furthest.
   Slot createSegmentAt(double position) {
      boolean enabled = RoutingFlags.enabled;
      // maxReach is the largest end plus padding over all slots; bestEnd is the template's end,
      // and on ties the earlier slot is kept.
      double maxReach = -Double.MAX_VALUE;
      Slot best = null;
      double bestEnd = -Double.MAX_VALUE;
      Iterator iterator = this.segments.iterator();
      Slot found;

      while(true) {
         if(iterator.hasNext()) {
            Slot segment = (Slot)iterator.next();
            double end = segment.start + segment.length;
            found = best;
            if(enabled) {
               break;
            }

            if(found == null || end > bestEnd) {
               best = segment;
               bestEnd = end;
            }

            maxReach = Math.max(maxReach, end + segment.padding);
            if(!enabled) {
               continue;
            }
         }

         found = best;
         break;
      }

      if(found == null) {
         return null;
      }

      // The fifth argument is how far the padded reach passes the template's end; for example,
      // ends 10 (padding 5) and 14 (padding 0) give template end 14 and 15 - 14 = 1. An empty list
      // gives null.
      return new Slot(position, best.start, best.kind, best.length, maxReach - bestEnd, best.group, best.flags);
   }
}
