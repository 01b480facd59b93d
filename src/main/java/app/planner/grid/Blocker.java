package app.planner.grid;

import app.graph.Cell;
import app.graph.NodeMap;
import app.layout.EdgeLabel;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The port candidates of one node with the connections each has left. A candidate whose
 * connections are used up is blocked. The router registers one per node under KEY.
 */
class Blocker
{
   static final Object KEY = "app.planner.grid.Blocker.KEY";

   private final List labels = new ArrayList();

   private final HashMap counts = new HashMap();

   private final List blocked = new ArrayList();

   Blocker( PortCandidateSet set )
   {
      for( Iterator it = set.candidateIterator(); it.hasNext(); )
      {
         PortCandidate c = (PortCandidate)it.next();
         labels.add( c.getRegion() );
         counts.put( c.getRegion(), new int[] { c.getSlot() } );
      }
   }

   /**
    * The blocker of the node, or null.
    */
   static Blocker of( Cell cell )
   {
      NodeMap blockers = cell.getGraph().getDataProvider( KEY );
      return blockers != null ? (Blocker)blockers.get( cell ) : null;
   }

   List allLabels()
   {
      return labels;
   }

   /**
    * The blocked candidates.
    */
   Collection labels()
   {
      return blocked;
   }

   void block( EdgeLabel label )
   {
      int[] count = (int[])counts.get( label );
      if( count != null && --count[0] == 0 )
         blocked.add( label );
   }

   void unblock( EdgeLabel label )
   {
      int[] count = (int[])counts.get( label );
      if( count != null && count[0]++ == 0 )
         blocked.remove( label );
   }
}
