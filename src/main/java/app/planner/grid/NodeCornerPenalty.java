/*
 * Charges a penalty for route segments that cross a node's border too close to a corner. Only the
 * band left after trimming the minimum corner distance off both ends of the side is allowed. init
 * enables the term only when the configured penalty and the distance are both positive. It then
 * caches the target node's band limits and registers with the router's listeners, and detach and
 * attach keep that registration in step. At the source node, edgePenalty charges and addCandidates
 * clips the first step out of the source cells. At the target node, computeNodePenalties,
 * nodePenalty and addSegments use the cached limits for moves entering it, so init must run first.
 */
package app.planner.grid;

import app.geom.Box;
import app.layout.Layout;
import app.layout.PortSide2;

import java.util.Iterator;
import java.util.List;

/**
 *
 * A routing penalty that penalizes segments that are too close to either of
 * the node's corners. 
 *
 */
class NodeCornerPenalty extends RoutingPenalty implements UpdateListener
{
   private boolean active = false;

   private double penalty;
   
   private Box nodeRect;
   
   private double minSpacing;

   private double maxTopY;

   private double minBottomY;

   private double maxLeftX;

   private double minRightX;
   
   private static final double EPSILON = 1e-6;

   NodeCornerPenalty()
   {
   }

   protected void init( Update router )
   {
      super.init( router );
      minSpacing = router.getSettings().getMinCornerDistance();
      penalty = router.getSettings().getPenalties().getNodeCornerPenalty();
      active = penalty > 0 && minSpacing > 0;
      if( active ) {
         router.getListeners().add( this );
         nodeRect = getGraph().getLayout().getRectangle( getRouter().getEdge().target() );
         // With a target at x 0, y 0, width 100, height 40 and a distance of 10, the bands become
         // 10 to 30 vertically and 10 to 90 horizontally.
         maxTopY = nodeRect.getY() + minSpacing;
         minBottomY = nodeRect.getY() + nodeRect.getHeight() - minSpacing;
         minRightX = nodeRect.getX() + nodeRect.getWidth() - minSpacing;
         maxLeftX = nodeRect.getX() + minSpacing;
      }
   }

   protected void detach( Update router )
   {
      super.detach( router );
      if( active )
         router.getListeners().remove( this );
   }

   protected void attach( Update router )
   {
      super.attach( router );
      if( active )
         router.getListeners().add( this );
   }

   protected void reset()
   {
      super.reset();
      nodeRect = null;
   }

   protected double edgePenalty( Marker marker )
   {
      if( !active )
         return 0.0;
         
      // Only the step from a source cell into a cell that is not a source cell is checked. Every
      // later step, and any step that stays among the source cells, costs nothing.
      if( getRouter().isSourceCell( marker.getCell() ) )
         return 0.0;
      
      if( marker.getPrevious() == null || !getRouter().isSourceCell( marker.getPrevious().getCell() ) )
         return 0.0;
      
      Box w = getGraph().getLayout().getRectangle( getRouter().getEdge().source() );
      Move m = marker.getMove();
      double min, max;
      // A move flagged horizontal is measured against the source node's vertical band. When
      // CandidateOrder.alternateMode is set, both orientations use the horizontal band instead.
      if( m.isHorizontal() ) {
         min = w.getY() + minSpacing;
         max = w.getY() + w.getHeight() - minSpacing;
         if( CandidateOrder.alternateMode ) {
            min = w.getX() + minSpacing;
            max = w.getX() + w.getWidth() - minSpacing;
         }
      }
      else {
         min = w.getX() + minSpacing;
         max = w.getX() + w.getWidth() - minSpacing;
      }

      // With a band of 10 to 30, a move spanning 5 to 20 is charged, while one spanning exactly 10
      // to 30 is not, because of EPSILON.
      if( m.getMin() + EPSILON < min || m.getMax() - EPSILON > max )
         return penalty;
      else
         return 0.0;
   }

   /**
    * For every neighbor of the source cells that is not a source cell itself,
    * adds a candidate entrance restricted to the part of the shared border
    * that keeps the minimum distance to the source node's corners.
    */
   protected void addCandidates( final List list )
   {
      if( !active )
         return;
      
      Layout layout = getGraph().getLayout();
      Update router = getRouter();
      Box w = layout.getRectangle( router.getEdge().source() );
      for( int i = 0, n = router.getSourceCellCount(); i < n; ++i ) 
      {
         Side port = router.getSourceCell( i );
         final Marker m = new Marker( port );
         for( Iterator inner = getGraph().getGrid().getPartition().getNeighbors( port ).iterator(); 
              inner.hasNext(); )
         {
            Side sidePort = (Side) inner.next();
            if( router.isSourceCell( sidePort ) )
               continue;
            
            Move m1 = CellGeometry.commonBorder( port, sidePort );
            if( m1.isHorizontal() )
            {
               // A side no longer than twice the distance has no allowed band, so no candidate is
               // added; a height of 15 with a distance of 10 is one such case.
               if( w.getHeight() > 2 * minSpacing ) {
                  double y1 = Math.max( m1.getMin(), w.getY() + minSpacing );
                  double y2 = Math.min( m1.getMax(), w.getY() + w.getHeight() - minSpacing );
                  // The clipped range must be non-empty: a border from 0 to 25 and a band from 10
                  // to 30 give an entrance from 10 to 25.
                  if( y1 < y2 ) {
                     Move nm = new Move( y1, y2, m1.getPosition(), true );
                     PortSide2 exitV = CellGeometry.direction( m, sidePort );
                     Marker nextM = new Marker( sidePort );
                     nextM.setPrevious( m );
                     nextM.setMove( nm );
                     nextM.setDirection( exitV );
                     list.add( nextM );
                  }
               }
            }
            else if( w.getWidth() > 2 * minSpacing ) {
               double x1 = Math.max( m1.getMin(), w.getX() + minSpacing );
               double x2 = Math.min( m1.getMax(), w.getX() + w.getWidth() - minSpacing );
               if( x1 < x2 ) {
                  Move nm = new Move( x1, x2, m1.getPosition(), false );
                  PortSide2 exitV = CellGeometry.direction( m, sidePort );
                  Marker nextM = new Marker( sidePort );
                  nextM.setPrevious( m );
                  nextM.setMove( nm );
                  nextM.setDirection( exitV );
                  list.add( nextM );
               }
            }
         }
      }
   }

   /**
    * Scores only moves that pass from a cell outside the target node into a cell overlapping it.
    * Otherwise, or when inactive, it logs zero and returns without writing penalties.
    */
   void computeNodePenalties( final Marker m, final Side end, final Move moves[],
      Weight inbounds[], double penalties[], double dists[] )
   {
      if ( !active )
      {
         logPenalty( "min node corner dist penalty", 0.0, false );

         return;
      }

      Side src = m.getCell();

      if ( overlapsNode( nodeRect, src ) ||
            !overlapsNode( nodeRect, end ) )
      {
         logPenalty( "min node corner dist penalty", 0.0, false );

         return;
      }

      super.computeNodePenalties( m, end, moves, inbounds, penalties, dists );
   }

   protected double nodePenalty( Marker m, final Side end, final Move mv, Weight inbound, double dist )
   {
      double pen = 0;
      double min = mv.isHorizontal() ? maxTopY : maxLeftX;
      double max = mv.isHorizontal() ? minBottomY : minRightX;
      
      if( mv.getMin() + EPSILON < min || mv.getMax() - EPSILON > max )
         pen += penalty;

      
      reportPenalty( "min node corner dist penalty", pen, false );

      return pen;
   }

   /**
    * Adds to lines the part of a target-entering move that lies within the allowed band. It adds
    * nothing if the node side is too short or the move does not enter the node.
    */
   public void addSegments( final Marker marker, final Side next, final Move move,
                            final List lines, Update router )
   {
      if( minSpacing <= 0 )
         return;
         
      boolean isH = move.isHorizontal();
      double size = isH ? nodeRect.getHeight() : nodeRect.getWidth();
      if( size <= minSpacing * 2 )
         return;
      
      if( overlapsNode( nodeRect, marker.getCell() ) 
          || !overlapsNode( nodeRect, next ) )
         return;
      
      double x1 = Math.max( move.getMin(), isH ? maxTopY : maxLeftX );
      double x2 = Math.min( move.getMax(), isH ? minBottomY : minRightX );
      if( x1 < x2 )
         lines.add( new Move( x1, x2, move.getPosition(), isH ) ); 
   }
   
   /**
    * Tests whether the node box and a cell overlap, widened by EPSILON so that a cell merely
    * touching the node counts. A cell starting at x 100 beside a node ending at 100 is one such
    * case.
    */
   private static boolean overlapsNode( Box w, Side p2 )
   {
      return w.getX() - EPSILON < p2.getMaxX()
             && w.getY() - EPSILON < p2.getMaxY()
             && p2.getMinX() < w.getX() + w.getWidth() + EPSILON
             && p2.getMinY() < w.getY() + w.getHeight() + EPSILON;
   }
   
}
