/*
 * Penalizes self-loop routes that reach a target cell with too few bends. init enables the term
 * only for self-loops. It caches the penalty and whether the outgoing and incoming candidate lists
 * both restrict direction, meaning each holds a direction other than 255. computeNodePenalties
 * scores target cells only when the penalty is nonzero and that flag is false, charging when
 * countBends finds fewer than three. edgePenalty charges a step whose direction matches an
 * incoming candidate, but only when the incoming list alone restricts direction.
 */
package app.planner.grid;

import app.graph.Edge;
import app.layout.EdgeLabel;
import app.layout.PortSide2;

import java.util.List;

class SelfLoopBendPenalty extends RoutingPenalty
{
   private boolean enabled;

   private double bendPenalty;

   private boolean hasBends;

   SelfLoopBendPenalty()
   {
   }

   protected void init( Update router )
   {
      Edge edge = router.getEdge();
      enabled = edge.isSelfLoop();
      if( !enabled )
         return;

      bendPenalty = router.getSettings().getPenalties().getSelfLoopBendPenalty();
      MoveCandidates wrapper = getGraph().getEdgeCandidates( edge );
      if( wrapper != null )
      {
         List out = wrapper.getCandidates( true );
         List in = wrapper.getCandidates( false );
         hasBends = hasNonEmpty( out ) && hasNonEmpty( in );
         return;
      }
      hasBends = false;
   }

   protected double edgePenalty( Marker m )
   {
      if( !enabled )
         return 0.0;

      Edge edge = getRouter().getEdge();
      MoveCandidates wrapper = getGraph().getEdgeCandidates( edge );
      if( wrapper == null )
         return 0.0;

      List out = wrapper.getCandidates( true );
      List in = wrapper.getCandidates( false );

      if( hasNonEmpty( out ) || !hasNonEmpty( in ) )
         return 0.0;

      // only the target end restricts the direction
      for( EdgeLabel e : (List<EdgeLabel>)in )
         if( matchesDirection( e.getDirection(), m.getDirection() ) )
            return bendPenalty;

      return 0.0;
   }

   private boolean matchesDirection( int dir, PortSide2 side )
   {
      // Directions 1, 2, 4 and 8 match only NORTH, SOUTH, EAST and WEST respectively; any other
      // value matches every side.
      switch( dir )
      {
         case 1:
            return side == PortSide2.NORTH;

         case 2:
            return side == PortSide2.SOUTH;

         case 4:
            return side == PortSide2.EAST;

         case 8:
            return side == PortSide2.WEST;
      }

      return true;
   }

   /*
    * Tells whether the list holds a candidate whose direction is not 255.
    */
   private boolean hasNonEmpty( List out )
   {
      if( out == null || out.isEmpty() )
         return false;

      for( EdgeLabel e : (List<EdgeLabel>)out )
         if( e.getDirection() != 255 )
            return true;

      return false;
   }

   void computeNodePenalties( Marker m, final Side end, final Move moves[], Weight inbounds[],
                              double penalties[], double dists[] )
   {
      if( !enabled )
      {
         logPenalty( "missing selfloop bend penalty", 0.0, false );

         return;
      }

      // Otherwise, or when the end is not a target cell, only a zero is logged and penalties are
      // left unwritten.
      if ( bendPenalty != 0
            && !hasBends )
      {
         if ( !getRouter().isTargetCell( end ) )
         {
            logPenalty( "missing selfloop bend penalty", 0.0, false );

            return;
         }

         super.computeNodePenalties( m, end, moves, inbounds, penalties, dists );

         return;
      }

      logPenalty( "missing selfloop bend penalty", 0.0, false );
   }

   protected double nodePenalty( Marker m, final Side end, final Move mv, Weight inbound, double dist )
   {
      double pen = 0.0;
      
      if ( getRouter().isTargetCell( end ) )
      {
         if ( countBends( m ) < 3 )
            pen = bendPenalty;
      }
      
      reportPenalty( "missing selfloop bend penalty", pen, false );

      return pen;
   }

   private int countBends( Marker m )
   {
      boolean alternateMode = CandidateOrder.alternateMode;

      int bends = 0;

      Marker mm = m;

      // Walks back along previous markers while each has an inbound weight. Bend types 1 and 3 add
      // two, type 2 adds one (or three in alternate mode), and other types add nothing. Types 2
      // then 1 outside alternate mode give 3, so no penalty is charged.
      while ( mm.getPrevious() != null
            && mm.getWeight() != null )
      {
         Weight inbound = mm.getWeight();
         mm = mm.getPrevious();
         
         switch ( inbound.getBendType() )
         {
            case 1:
            case 3:
               bends += 2;
            
               continue;
            
            case 2:
               ++bends;

               if ( alternateMode )
                  bends += 2;

               continue;
         }
      }

      return bends;
   }

}
