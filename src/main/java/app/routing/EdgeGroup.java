package app.routing;

import app.graph.Cell;
import app.graph.Edge;
import app.layout.PortPlacement;

import java.util.Collection;

/**
 * The descriptor that holds an edge's data: the placement and candidates of each end, and the
 * reversed, enabled and active flags.
 */
class EdgeGroup implements RouteStrategy {
   final Edge edge;
   final EdgeKind kind;
   PortPlacement sourcePlacement;
   PortPlacement targetPlacement;
   Collection sourceCandidates;
   Collection targetCandidates;
   boolean reversed;
   boolean enabled;
   boolean active;

   EdgeGroup(Edge edge, EdgeKind kind, PortPlacement sourcePlacement, Collection sourceCandidates, PortPlacement targetPlacement, Collection targetCandidates) {
      this.edge = edge;
      this.kind = kind;
      this.sourcePlacement = sourcePlacement;
      this.sourceCandidates = sourceCandidates;
      this.targetPlacement = targetPlacement;
      this.targetCandidates = targetCandidates;
   }

   public EdgeKind getState() {
      return this.kind;
   }

   public Edge getNet() {
      return this.edge;
   }

   // The cell the edge points to; a reversed edge points to its source.
   public Cell getTarget() {
      return this.reversed ? this.edge.source() : this.edge.target();
   }

   // A plain group carries no payload and no end groups, and is of kind 0.
   public Object getPayload() {
      return null;
   }

   public Object getSourceGroup() {
      return null;
   }

   public Object getTargetGroup() {
      return null;
   }

   public byte getKind() {
      return 0;
   }

   public PortPlacement getRoute() {
      return this.sourcePlacement;
   }

   public Collection getCandidates() {
      return this.sourceCandidates;
   }

   public Object getValue() {
      return this.getSourceGroup();
   }

   public PortPlacement getAltRoute() {
      return this.targetPlacement;
   }

   public Collection getAltCandidates() {
      return this.targetCandidates;
   }

   public Object getAltValue() {
      return this.getTargetGroup();
   }

   public boolean isBlocked() {
      return this.reversed;
   }

   public boolean isDone() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public boolean isActive() {
      return this.active;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public EdgeDescriptor withRoute(boolean start, PortPlacement placement) {
      return this.applyPlacement(start, placement);
   }

   // Writes the placement of the source or the target end and returns this.
   public EdgeDescriptor applyPlacement(boolean source, PortPlacement placement) {
      if(source) {
         this.sourcePlacement = placement;
      } else {
         this.targetPlacement = placement;
      }

      return this;
   }

   // Changing the flag swaps the data of the two ends.
   public void setReversed(boolean reverse) {
      if(this.reversed != reverse) {
         PortPlacement placement = this.sourcePlacement;
         this.sourcePlacement = this.targetPlacement;
         this.targetPlacement = placement;
         Collection candidates = this.sourceCandidates;
         this.sourceCandidates = this.targetCandidates;
         this.targetCandidates = candidates;
      }

      this.reversed = reverse;
   }

   PortPlacement getSourcePlacement() {
      return this.getRoute();
   }

   PortPlacement getTargetPlacement() {
      return this.getAltRoute();
   }

   Collection getSourceCandidates() {
      return this.getCandidates();
   }

   Collection getTargetCandidates() {
      return this.getAltCandidates();
   }

   boolean isRoutable() {
      return this.isBlocked();
   }
}
