/*
 * Orders interval segments first by kind, then within a kind by how their starts and ends relate:
 * containment or being disjoint, with each kind using its own direction. Pairs these rules do not
 * settle, and kinds above 3, fall back to ordering by start and then by end.
 */
package app.routing;

import app.util.Numbers;
import app.util.Ordering;

import java.util.Comparator;

class IntervalComparator implements Comparator, Ordering {
   private IntervalComparator() {
   }

   public int compare(Object first, Object second) {
      IntervalSegment left = (IntervalSegment)first;
      IntervalSegment right = (IntervalSegment)second;
      byte leftKind = left.getKind();
      byte rightKind = right.getKind();
      if(leftKind != rightKind) {
         return Numbers.compare(leftKind, rightKind);
      } else {
         switch(leftKind) {
         // Kind 0: a strictly contained interval sorts before its container, and disjoint
         // intervals sort left to right.
         case 0:
            if(left.start > right.start && left.end < right.end) {
               return -1;
            }

            if(left.start < right.start && left.end > right.end) {
               return 1;
            }

            if(left.end < right.start) {
               return -1;
            }

            if(right.end < left.start) {
               return 1;
            }
            break;
         // Kind 1: an interval lying wholly further left sorts first, and when one contains the
         // other the inner one comes first; for example, [0,10] against [2,8] gives 1.
         case 1:
            if(left.start < right.start && left.end < right.end) {
               return -1;
            }

            if(left.start >= right.start && left.end >= right.end) {
               return 1;
            }

            if(left.start == right.start) {
               return left.end < right.end?-1:1;
            }

            if(left.end == right.end) {
               return left.start < right.start?-1:1;
            }

            return left.start >= right.start?-1:1;
         // Kind 2 mirrors kind 1: the interval further right sorts first, and a container comes
         // before the interval inside it.
         case 2:
            if(left.start > right.start && left.end > right.end) {
               return -1;
            }

            if(left.start <= right.start && left.end <= right.end) {
               return 1;
            }

            if(left.start == right.start) {
               return left.end > right.end?-1:1;
            }

            if(left.end == right.end) {
               return left.start > right.start?-1:1;
            }

            return left.start <= right.start?-1:1;
         // Kind 3: a container sorts before what it contains, and disjoint intervals sort right to
         // left.
         case 3:
            if(left.start < right.start && left.end > right.end) {
               return -1;
            }

            if(left.start > right.start && left.end < right.end) {
               return 1;
            }

            if(left.end < right.start) {
               return 1;
            }

            if(right.end < left.start) {
               return -1;
            }
            break;
         default:
            break;
         }

         // Equal start and end give 0.
         int byStart = Numbers.compare(left.start, right.start);
         if(byStart == 0) {
            int byEnd = Numbers.compare(left.end, right.end);
            return byEnd == 0?-Numbers.compare(left.start, right.start):byEnd;
         } else {
            return byStart;
         }
      }
   }

   IntervalComparator(SegmentBuilder builder) {
      this();
   }
}
