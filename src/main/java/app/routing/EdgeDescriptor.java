package app.routing;

import app.graph.Cell;
import app.graph.Edge;
import app.layout.PortPlacement;

import java.util.Collection;

/**
 * The routing data of one edge. Route, candidates and value belong to the source end, the Alt
 * members to the target end. Blocked means reversed.
 */
interface EdgeDescriptor {
   EdgeKind getState();

   Edge getNet();

   Cell getTarget();

   Object getPayload();

   PortPlacement getRoute();

   Collection getCandidates();

   Object getValue();

   PortPlacement getAltRoute();

   Collection getAltCandidates();

   Object getAltValue();

   byte getKind();

   boolean isBlocked();

   boolean isDone();

   void setActive(boolean active);

   boolean isActive();

   default PortPlacement startPlacement() {
      return getRoute();
   }

   default PortPlacement endPlacement() {
      return getAltRoute();
   }

   default Collection startLabels() {
      return getCandidates();
   }

   default Collection endLabels() {
      return getAltCandidates();
   }
}
