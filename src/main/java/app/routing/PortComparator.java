package app.routing;

import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders PortCounters by the uses left, larger first.
 */
class PortComparator implements Comparator {
   PortComparator(AccessTag tag) {
   }

   public int compare(Object first, Object second) {
      return Comparisons.compare(((PortCounter)second).remaining, ((PortCounter)first).remaining);
   }
}
