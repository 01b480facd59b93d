/*
 * Base for one routing penalty term, holding the graph and router it works on. Every hook defaults
 * to adding no candidates, charging zero and allowing every edge, so subclasses override only what
 * they need. computeNodePenalties fills one penalty per move through nodePenalty, and reset clears
 * both references.
 */
package app.planner.grid;

import java.util.List;

public abstract class RoutingPenalty
{

   private int usageCount;

   private PortEntry graph;

   private Update router;

   protected PortEntry getGraph()
   {
      return graph;
   }

   protected Update getRouter()
   {
      return router;
   }

   protected void setGraph( PortEntry graph )
   {
      this.graph = graph;
   }

   protected void setRouter( Update router )
   {
      this.router = router;
   }

   protected void init( Update router )
   {
   }

   protected void addCandidates( List candidates )
   {
   }

   protected double edgePenalty( Marker marker )
   {
      return 0.0;
   }

   protected double nodePenalty( Marker m, final Side end, final Move move, Weight inBounds,
                                 double inbounddist )
   {
      return 0.0;
   }

   void computeNodePenalties( Marker m, final Side end, final Move moves[], Weight inbounds[],
                              double penalties[], double dists[] )
   {
      // usageCount holds how many moves are still to be scored, counting down from moves.length.
      // inbounds, penalties and dists must be at least as long as moves.
      usageCount = moves.length;
      for( int i = 0; i < moves.length; ++i, --usageCount )
         penalties[i] = nodePenalty( m, end, moves[i], inbounds[i], dists[i] );
   }
   
   
   protected double pathPenalty( final Marker m )
   {
      return 0.0;
   }

   protected boolean allowsEdge( final Marker m )
   {
      return true;
   }

   protected void visit( final Span span )
   {
   }

   protected void update( Update router )
   {
   }

   protected void attach( Update router )
   {
   }

   protected void detach( Update router )
   {
   }

   protected void handle( PenaltyEvent e )
   {
   }

   void reportPenalty( String key, double pen, boolean recompute )
   {
   }

   protected void reset()
   {
      graph = null;
      router = null;
   }

   void logPenalties( String filename, double values[], boolean compare )
   {
   }

   void logPenalty( String key, double result, boolean compare )
   {
   }
}
