/*
 * Extends an edge group with source and target group ids that follow the edge's direction. When
 * the direction flips, setReversed swaps the two groups. Reversing wraps each swapped group in a
 * GroupKey built with a fixed reversed-edge prefix, and undoing it reads back the wrapped id.
 * applyPlacement stores a port placement into the source or target slot depending on the reversed
 * state.
 */
package app.routing;

import app.graph.Edge;
import app.layout.PortPlacement;
import app.table.InternedBits;
import app.util.GroupKey;

import java.util.Collection;

class ReversibleEdgeGroup extends EdgeGroup {
   Object sourceGroup;
   Object targetGroup;
   private static final long KEY = InternedBits.register(-5313021329007011737L, 810796646455113981L, null).absorb(225623821038447L);

   ReversibleEdgeGroup(Edge edge, EdgeKind kind, Object sourceGroup, Object targetGroup, PortPlacement sourcePlacement, Collection sourceCandidates, PortPlacement targetPlacement, Collection targetCandidates) {
      super(edge, kind, sourcePlacement, sourceCandidates, targetPlacement, targetCandidates);
      this.sourceGroup = sourceGroup;
      this.targetGroup = targetGroup;
   }

   public Object getSourceGroup() {
      return this.sourceGroup;
   }

   public Object getTargetGroup() {
      return this.targetGroup;
   }

   public void setReversed(boolean reverse) {
      long key = KEY ^ 0x7df9f25328b3L;
      // Nothing changes when the state already matches, but the parent's setReversed is still
      // called.
      if(this.reversed != reverse) {
         Object previous;
         // Currently reversed, so both groups must be GroupKey instances from the wrapping below,
         // or the cast fails; each one's id is swapped back.
         if(this.reversed) {
            Object oldSource = this.sourceGroup;
            this.sourceGroup = this.targetGroup != null?((GroupKey)this.targetGroup).id:null;
            this.targetGroup = oldSource != null?((GroupKey)oldSource).id:null;
            if(RoutingFlags.enabled) {
               previous = this.sourceGroup;
               this.sourceGroup = this.targetGroup != null?GroupKey.create("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", this.targetGroup):null;
               this.targetGroup = previous != null?GroupKey.create("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", previous):null;
            }
         } else {
            // Turning reversed: the old target becomes the source and the old source the target,
            // each wrapped in a prefixed GroupKey; null groups stay null.
            previous = this.sourceGroup;
            this.sourceGroup = this.targetGroup != null?GroupKey.create("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", this.targetGroup):null;
            this.targetGroup = previous != null?GroupKey.create("HierarchicLayouter.REVERSED_EDGE_GROUP_PREFIX", previous):null;
         }
      }

      super.setReversed(reverse);
   }

   public EdgeDescriptor applyPlacement(boolean source, PortPlacement placement) {
      boolean enabled = RoutingFlags.enabled;
      // With RoutingFlags.enabled clear, the placement goes to sourcePlacement when source equals
      // reversed and to targetPlacement otherwise; for example, source true on an unreversed group
      // sets targetPlacement.
      if(source) {
         if(this.reversed) {
            this.sourcePlacement = placement;
            if(!enabled) {
               return this;
            }
         }

         this.targetPlacement = placement;
         if(!enabled) {
            return this;
         }
      }

      if(this.reversed) {
         this.targetPlacement = placement;
         if(!enabled) {
            return this;
         }
      }

      this.sourcePlacement = placement;
      return this;
   }
}
