/*
 * Marks fixed port locations that lie outside their node as small obstacles on the grid. For each
 * edge, placeLabels gathers EdgeLabel entries for the source and target ends from the first source
 * that has data. The order is port placements, then the per-edge label lists, then the port
 * candidate sets of the end nodes. Each fixed entry whose anchor, the node center plus the entry's
 * offset, falls outside the node's box enlarged by EPSILON becomes an obstacle. That obstacle is a
 * LABEL_GAP square centred on the anchor and tagged with a PortMark.
 */
package app.planner.grid;

import app.geom.Box;
import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeMap;
import app.layout.Bounds;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PlacementKeys;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;
import app.layout.PortPlacement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Marks fixed port candidate locations that lie outside their node as small
 * obstacles on the grid.
 */
class PortLabelPlacer extends GridPlacer
{
   private static final double LABEL_GAP = 1.0;

   private static final double EPSILON = 1e-6;

   public void placeLabels( PortEntry router, CellGrid graph )
   {
      super.placeLabels( router, graph );
      Layout layout = router.getLayout();
      NodeMap candidateSets = layout.getDataProvider( PortCandidateSet.DP_KEY );
      NodeMap nl = layout.getDataProvider( EdgeLabel.SOURCE_KEY );
      
      NodeMap pl = layout.getDataProvider( EdgeLabel.TARGET_KEY );
      // Without any of these five providers no edge can yield an entry, so the edge walk is
      // skipped.
      if( layout.getDataProvider( PlacementKeys.SOURCE_KEY ) == null
            && layout.getDataProvider( PlacementKeys.TARGET_KEY ) == null
            && candidateSets == null
            && nl == null
            && pl == null )
         return;
      
      EdgeCursor ec = layout.edges();
      while( ec.valid() )
      {
         Edge edge = ec.edge();
         
         Cell s = edge.source();
         Cell t = edge.target();
         ArrayList srcPorts = new ArrayList();
         ArrayList tgtPorts = new ArrayList();
         
         // The branches exclude each other. An edge with a port placement ignores its label lists
         // and candidate sets, and label lists win over candidate sets.
         if ( hasPlacement( layout, edge ) )
         {
            PortPlacement p1 = PortPlacement.getSource( layout, edge );
            if ( p1 != null )
               srcPorts.add( labelFor( p1, layout, edge, true ) );
            
            PortPlacement p2 = PortPlacement.getTarget( layout, edge );
            if ( p2 != null )
               tgtPorts.add( labelFor( p2, layout, edge, false ) );
         }
         else if ( hasPortLabel( layout, edge ) )
         {
            if( nl != null && nl.get( edge ) != null ) {
               Collection edgeLabels = (Collection)nl.get( edge );
               if ( !edgeLabels.isEmpty() ) {
                  srcPorts.addAll( edgeLabels );
               }
            }
            if( pl != null && pl.get( edge ) != null ) {
               Collection edgeLabels = (Collection)pl.get( edge );
               if ( !edgeLabels.isEmpty() ) {
                  tgtPorts.addAll( edgeLabels );
               }
            }
         }
         else if ( hasNodeLabel( layout, edge ) )
         {
            // mark cells
            if( candidateSets != null && candidateSets.get( s ) != null )
            {
               for ( Iterator jt = ( (PortCandidateSet)candidateSets.get( s ) ).candidateIterator(); 
                     jt.hasNext(); )
               {
                  PortCandidate con1 = ( (PortCandidate)jt.next() );
                  srcPorts.add( con1.getRegion() );
               }
            }            
            if( candidateSets != null && candidateSets.get( t ) != null )
            {
               for ( Iterator jt = ( (PortCandidateSet)candidateSets.get( t ) ).candidateIterator(); 
                     jt.hasNext(); )
               {
                  PortCandidate con1 = ( (PortCandidate)jt.next() );
                  tgtPorts.add( con1.getRegion() );
               }
            }
         }
         
         // Entries that are not fixed are skipped, and those whose anchor lies on or inside the
         // node add nothing.
         for( int i = 0; i < srcPorts.size(); ++i )
         {
            EdgeLabel p = (EdgeLabel)srcPorts.get( i );
            if( !p.isFixed() )
               continue;
            if( labelClear( layout, s, p ) )
            {
               Point pt = portPoint( p, s );
               // An anchor at 50, 20 gives a box starting at 49.5, 19.5 with size 1 by 1.
               Box bounds = new Box( pt.getX() - ( LABEL_GAP / 2 ),
                     pt.getY() - ( LABEL_GAP / 2 ), LABEL_GAP, LABEL_GAP );
               getObstacles().add( bounds, new PortMark( null ) );
            }
         }
         
         for( int i = 0; i < tgtPorts.size(); ++i )
         {
            EdgeLabel p = (EdgeLabel)tgtPorts.get( i );
            if( !p.isFixed() )
               continue;
            if( labelClear( layout, t, p ) )
            {
               Point pt = portPoint( p, t );
               Box bounds = new Box( pt.getX() - ( LABEL_GAP / 2 ),
                     pt.getY() - ( LABEL_GAP / 2 ), LABEL_GAP, LABEL_GAP );
               getObstacles().add( bounds, new PortMark( null ) );
            }
         }
         
         ec.next();
      }
   }

   private boolean hasPlacement( Layout layout, Edge e )
   {
      return PortPlacement.isDefined( layout, e );
   }

   /**
    * True when either end node has a candidate set; the candidates of both ends are then
    * collected.
    */
   private boolean hasNodeLabel( Layout layout, Edge e )
   {
      NodeMap candidateSets = layout.getDataProvider( PortCandidateSet.DP_KEY );
      return candidateSets != null
            && ( candidateSets.get( e.source() ) != null
            || candidateSets.get( e.target() ) != null );
   }

   /**
    * The label maps are looked up by the edge itself, not by an end node.
    */
   private boolean hasPortLabel( Layout layout, Edge e )
   {
      NodeMap pn = layout.getDataProvider( EdgeLabel.SOURCE_KEY );
      NodeMap np = layout.getDataProvider( EdgeLabel.TARGET_KEY );
      return ( pn != null && pn.get( e ) != null )
             || ( np != null && np.get( e ) != null );
   }
   
   /*
    * returns the location of the given candidate, offset from the center of the given Cell.
    */
   static Point portPoint( EdgeLabel p, Cell c )
   {
      Point loc = c.getGraph().getCenter( c );
      double x = loc.getX() + p.getOffsetX();
      double y = loc.getY() + p.getOffsetY();
      return new Point( x, y );
   }

   /**
    * Returns true only when the anchor lies outside the node bounds grown by EPSILON on every
    * side. An anchor exactly on the border, such as x 100 for a node ending at 100, is treated as
    * inside.
    */
   private boolean labelClear( Layout layout, Cell cell, EdgeLabel p )
   {
      Bounds nb = layout.getNodeLayout( cell );
      Box nodeRect = new Box( nb.getX() - EPSILON, nb.getY() - EPSILON, nb.getWidth()
            + 2 * EPSILON, nb.getHeight() + 2 * EPSILON );
      Point pc = layout.getCenter( cell );
      Point anchor = new Point( pc.getX() + p.getOffsetX(), pc.getY() + p.getOffsetY() );
      return !Box.contains( nodeRect.getX(), nodeRect.getY(), nodeRect
            .getWidth(), nodeRect.getHeight(), anchor.getX(), anchor.getY(), true );
   }
   
   /**
    * A fixed placement becomes a fixed label at the edge's current source or target point, using
    * the placement's side. Any other placement is converted by EdgeLabel.create.
    */
   private EdgeLabel labelFor( PortPlacement d, Layout layout, Edge edge, boolean src )
   {
      Point point = src? layout.getSourcePoint( edge ) : layout.getTargetPoint( edge );
      if ( d.isFixed() )
         return EdgeLabel.createFixed( point.getX(), point.getY(), d.getSide() );
      return EdgeLabel.create( d );
   }
}
