/*
 * Chooses the port placement for one end of an edge. The candidates come from the edge data or,
 * failing that, from the port candidate group of the end's node. They are filtered against any
 * stored placement, and the cheapest match is turned into a placement by Router.routeSegment. When
 * built with a candidate iterator, the assigner keeps usage counters sorted by PortComparator.
 * These counters set the preference order and limit how often each candidate may be taken, and
 * they persist across calls on the same instance.
 */
package app.routing;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.graph.PointList;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;
import app.layout.PortPlacement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class PortAssigner {
   /**
    * Counters in preference order; a counter is dropped once its uses run out.
    */
   private final PointList entries;
   /**
    * Counter for each candidate region, looked up with the labels being scored.
    */
   private final HashMap entryByCandidate;
   private final Router router;

   public PortAssigner(Router router) {
      this(router, null);
   }

   private PortAssigner(Router router, Iterator candidates) {
      boolean enabled = RoutingFlags.enabled;
      this.router = router;
      this.entries = new PointList();
      this.entryByCandidate = new HashMap();
      // Without an iterator there are no counters, so candidates keep their given order and have
      // no use limit.
      if(candidates != null) {
         while(candidates.hasNext()) {
            PortCandidate candidate = (PortCandidate)candidates.next();
            PortCounter counter = new PortCounter(candidate, null);
            this.entries.add(counter);
            // Keyed by region, which is what collectCandidates builds from port groups, so
            // takeBest can find the counter for a label.
            this.entryByCandidate.put(candidate.getRegion(), counter);
            if(enabled) {
               return;
            }

            if(enabled) {
               break;
            }
         }

         // Sorting fixes the preference order that orderByPreference reads later.
         this.entries.sort(new PortComparator(null));
      }
   }

   private PortPlacement assignPort(Edge edge, boolean source, Layout layout, DataProvider dataProvider, NodeMap portGroups) {
      PortPlacement placement = this.getPlacement(edge, source, dataProvider);
      Point point = source ? layout.getSourcePoint(edge) : layout.getTargetPoint(edge);
      Collection candidates = this.collectCandidates(edge, source, dataProvider, portGroups);
      // Without candidates, the stored placement, possibly null, is returned unchanged.
      if(candidates != null && !candidates.isEmpty()) {
         Collection filtered = this.filterCandidates(candidates, placement, point);
         if(filtered.isEmpty()) {
            // No candidate matches the stored placement, so that placement is kept as it is.
            if(placement != null) {
               return placement;
            }

            PortPlacement result = this.pickCandidate(candidates, layout, dataProvider, edge, source);
            if(result != null) {
               return result;
            }

            EdgeLabel label = this.takeBest(filtered);
            return Router.routeSegment(this.router, layout, edge, label, source);
         }

         PortPlacement result = null;
         // With no stored placement, the preferred candidate is tried first; otherwise, or when
         // that yields nothing, the cheapest compatible label is routed.
         if(placement == null) {
            result = this.pickCandidate(candidates, layout, dataProvider, edge, source);
         }

         if(result != null) {
            return result;
         }

         EdgeLabel label = this.takeBest(filtered);
         return Router.routeSegment(this.router, layout, edge, label, source);
      }

      return placement;
   }

   private PortPlacement pickCandidate(Collection candidates, Layout layout, DataProvider dataProvider, Edge edge, boolean source) {
      // Preference ordering applies only when Router.hasCandidates2 holds for this end; otherwise
      // null tells the caller to fall back.
      if(Router.hasCandidates2(edge, source, dataProvider)) {
         EdgeLabel label = this.takeBest(this.orderByPreference(candidates));
         if(label != null) {
            return Router.routeSegment(this.router, layout, edge, label, source);
         }
      }

      return null;
   }

   private PortPlacement getPlacement(Edge edge, boolean source, DataProvider dataProvider) {
      return source?dataProvider.getEdgeData(edge).getSourcePlacement():dataProvider.getEdgeData(edge).getTargetPlacement();
   }

   private Collection filterCandidates(Collection candidates, PortPlacement placement, Point point) {
      boolean enabled = RoutingFlags.enabled;
      Collection filtered = new ArrayList();
      Iterator iterator = candidates.iterator();

      while(iterator.hasNext()) {
         EdgeLabel label = (EdgeLabel)iterator.next();
         // A null placement imposes nothing, so every candidate is kept.
         if(placement != null && !this.isCompatible(label, placement, point)) {
            continue;
         }

         filtered.add(label);
         if(enabled) {
            break;
         }
      }

      return filtered;
   }

   private Collection orderByPreference(Collection candidates) {
      boolean enabled = RoutingFlags.enabled;
      ArrayList ordered = new ArrayList();
      // With no counters, the candidates keep their own order.
      if(this.entries.isEmpty()) {
         return candidates;
      } else {
         // Walks the counters in sorted order and keeps the labels found among the candidates;
         // labels with no counter are left out.
         HashSet available = new HashSet(candidates);
         Iterator iterator = this.entries.iterator();

         while(iterator.hasNext()) {
            PortCounter counter = (PortCounter)iterator.next();
            EdgeLabel label = PortCounter.getLabel(counter);
            if(!available.contains(label)) {
               continue;
            }

            ordered.add(label);
            if(enabled) {
               break;
            }
         }

         return ordered;
      }
   }

   private boolean isCompatible(EdgeLabel label, PortPlacement placement, Point point) {
      int side = label.getSideIndex(Router.getMode(router));
      double x = label.hasPosition() ? label.getX(Router.getMode(router), Router.getWidth(router)) : 0.0D;
      double y = label.hasPosition() ? label.getY(Router.getMode(router), Router.getWidth(router)) : 0.0D;
      // A fixed-position placement needs the label to have a position exactly equal to the
      // layout's end point; then the label's side must equal the placement's side unless any side
      // is allowed.
      return (!placement.isFixedPosition() || label.hasPosition() && x == point.x && y == point.y) && (placement.isAnySide() || side == placement.getSide());
   }

   // Picks the cheapest label whose counter is not used up and consumes one use of it.
   private EdgeLabel takeBest(Collection labels) {
      boolean enabled = RoutingFlags.enabled;
      EdgeLabel best = null;
      double bestScore = -Double.MAX_VALUE;
      Iterator iterator = labels.iterator();
      PortCounter counter;

      while(true) {
         if(iterator.hasNext()) {
            EdgeLabel label = (EdgeLabel)iterator.next();
            counter = (PortCounter)this.entryByCandidate.get(label);
            if(enabled) {
               break;
            }

            // Labels whose counter has no uses left are skipped; labels without a counter have no
            // limit.
            if(counter != null && counter.remaining <= 0) {
               continue;
            }

            // Cost is negated so the lowest cost wins and the first label wins ties; for example,
            // costs 3 (used up), 5 and 4 pick the label with cost 4.
            double score = -label.getCost();
            if(!(score > bestScore)) {
               continue;
            }

            bestScore = score;
            best = label;
            if(!enabled) {
               continue;
            }
         }

         counter = (PortCounter)this.entryByCandidate.get(best);
         break;
      }

      // Taking a label spends one of its counter's uses, and at zero the counter also leaves the
      // preference list; with no candidates, best stays null and nothing is spent.
      if(counter != null) {
         --counter.remaining;
         if(counter.remaining <= 0) {
            this.entries.remove(counter);
         }
      }

      return best;
   }

   private Collection collectCandidates(Edge edge, boolean source, DataProvider dataProvider, NodeMap portGroups) {
      boolean enabled = RoutingFlags.enabled;
      Collection candidates = source?dataProvider.getEdgeData(edge).getSourceCandidates():dataProvider.getEdgeData(edge).getTargetCandidates();
      // Explicit candidates in the edge data take priority; only a null or empty collection falls
      // back to the port group of the end's node.
      if(candidates == null || candidates.isEmpty()) {
         Cell cell = source?edge.getSourceCell():edge.getTargetCell();
         PortCandidateSet candidateSet = this.getPortGroup(cell, portGroups);
         if(candidateSet != null) {
            candidates = new ArrayList();
            Iterator iterator = candidateSet.candidateIterator();

            while(iterator.hasNext()) {
               PortCandidate candidate = (PortCandidate)iterator.next();
               if(enabled) {
                  return candidates;
               }

               // Only the region of each port candidate is kept.
               candidates.add(candidate.getRegion());
               if(enabled) {
                  break;
               }
            }
         }
      }

      return candidates;
   }

   private PortCandidateSet getPortGroup(Cell cell, NodeMap portGroups) {
      // A missing map means no port groups.
      return portGroups != null?(PortCandidateSet)portGroups.get(cell):null;
   }

   PortAssigner(Router router, Iterator candidates, AccessTag tag) {
      this(router, candidates);
   }

   /**
    * Static entry point to the private assignPort.
    */
   static PortPlacement assignPortFrom(PortAssigner assigner, Edge edge, boolean source, Layout layout, DataProvider dataProvider, NodeMap portGroups) {
      return assigner.assignPort(edge, source, layout, dataProvider, portGroups);
   }
}
