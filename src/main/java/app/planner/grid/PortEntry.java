package app.planner.grid;

import app.graph.Edge;
import app.layout.Layout;

import java.util.HashMap;

/**
 * The state of one router run: the layout, the grid and the candidates of each edge.
 */
class PortEntry
{
   private final Layout layout;

   private final CellGrid grid;

   private final HashMap candidates = new HashMap();

   PortEntry( Layout layout, CellGrid grid )
   {
      this.layout = layout;
      this.grid = grid;
   }

   Layout getLayout()
   {
      return layout;
   }

   Layout getGraph()
   {
      return getLayout();
   }

   CellGrid getGrid()
   {
      return grid;
   }

   /**
    * Made when first asked for, so it sees the candidates that earlier edges blocked.
    */
   MoveCandidates getEdgeCandidates( Edge edge )
   {
      MoveCandidates mc = (MoveCandidates)candidates.get( edge );
      if( mc == null )
         candidates.put( edge, mc = new MoveCandidates( edge ) );
      return mc;
   }
}
