package app.planner.grid;

import app.geom.Point;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.graph.PointList;
import app.layout.Layout;
import app.layout.PortCandidateSet;
import app.layout.PortSide2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * The grid router. It cuts a grid of cells at the node and obstacle borders, lets the placers
 * mark it, and routes each edge along its cheapest cell path: length, bends and the penalties'
 * rates. Mode 0 routes every edge, mode 2 only the edges at a node that the node map under the
 * data key marks.
 */
public class Config
{
   /**
    * Control flag; stays false.
    */
   public static boolean enabled;

   private Object dataKey = "app.planner.grid.Config.DATA_KEY";

   private byte mode;

   private final Settings settings = new Settings();

   public Config()
   {
   }

   public Object getDataKey()
   {
      return dataKey;
   }

   public void setDataKey( Object dataKey )
   {
      this.dataKey = dataKey;
   }

   public void setMode( byte mode )
   {
      this.mode = mode;
   }

   Settings getSettings()
   {
      return settings;
   }

   public void doLayout( Layout layout )
   {
      CellGrid grid = new CellGrid();
      PortEntry entry = new PortEntry( layout, grid );
      NodeMap sets = layout.getDataProvider( PortCandidateSet.DP_KEY );
      CellMap blockers = new CellMap();
      for( NodeCursor nc = layout.nodes(); nc.valid(); nc.next() )
         if( sets != null && sets.get( nc.node() ) != null )
            blockers.put( nc.node(), new Blocker( (PortCandidateSet)sets.get( nc.node() ) ) );
      layout.addDataProvider( Blocker.KEY, blockers );
      GridPlacer[] placers = { new LabelPlacer(), new PortLabelPlacer() };
      for( int i = 0; i < placers.length; ++i )
         placers[i].placeLabels( entry, grid );
      grid.build( layout, settings.margin );
      for( Iterator it = grid.getCells().iterator(); it.hasNext(); )
      {
         Side cell = (Side)it.next();
         for( int i = 0; i < placers.length; ++i )
            placers[i].applyLabels( cell );
         List groups = new ArrayList();
         for( NodeCursor nc = layout.nodes(); nc.valid(); nc.next() )
            if( layout.getRectangle( nc.node() ).contains( cell.bounds() ) )
               groups.add( nc.node() );
         cell.setProperty( Keys.GROUPS, groups );
      }
      NodeMap marks = layout.getDataProvider( dataKey );
      RoutingPenalty[] penalties = { new CrossingPenalty(), new NodeCornerPenalty(), new SelfLoopBendPenalty() };
      for( EdgeCursor ec = layout.edges(); ec.valid(); ec.next() )
      {
         Edge edge = ec.edge();
         if( mode != 2 || isMarked( marks, edge.source() ) || isMarked( marks, edge.target() ) )
            route( entry, edge, penalties );
      }
      layout.removeDataProvider( Blocker.KEY );
   }

   private static boolean isMarked( NodeMap marks, Cell node )
   {
      Object mark = marks != null ? marks.get( node ) : null;
      return mark != null && !Boolean.FALSE.equals( mark );
   }

   /**
    * Searches the cheapest path from a source cell into a target cell (Dijkstra on cell,
    * direction and bend count), writes it and blocks the candidates it uses. An edge whose
    * search finds nothing within the time limit keeps its path.
    */
   private void route( PortEntry entry, Edge edge, RoutingPenalty[] penalties )
   {
      Update update = new Update( entry, edge, settings );
      List starts = new ArrayList();
      for( int i = 0; i < update.getSourceCellCount(); ++i )
         starts.add( new Marker( update.getSourceCell( i ) ) );
      for( int i = 0; i < penalties.length; ++i )
      {
         penalties[i].setGraph( entry );
         penalties[i].setRouter( update );
         penalties[i].init( update );
         penalties[i].addCandidates( starts );
      }
      PriorityQueue queue = new PriorityQueue( 64, new Comparator()
      {
         public int compare( Object a, Object b )
         {
            return Double.compare( ( (Marker)a ).cost, ( (Marker)b ).cost );
         }
      } );
      for( Iterator it = starts.iterator(); it.hasNext(); )
      {
         Marker m = (Marker)it.next();
         if( m.getPrevious() == null )
            queue.add( m );
         else if( canEnter( entry, update, m.getPrevious(), m.getCell() ) )
            queue.add( step( update, m.getPrevious(), m.getCell(), m.getMove(), m.getDirection(), penalties ) );
      }
      HashSet seen = new HashSet();
      StepCounter guard = new StepCounter( 100 );
      long deadline = System.currentTimeMillis() + settings.timeLimit;
      Marker goal = null;
      for( long steps = 1; goal == null && !queue.isEmpty(); ++steps )
      {
         if( guard.advance( steps ) && System.currentTimeMillis() > deadline )
            break;
         Marker m = (Marker)queue.poll();
         if( !seen.add( Arrays.asList( new Object[] { m.getCell(), m.getDirection(), new Integer( Math.min( m.bends, 3 ) ) } ) ) )
            continue;
         if( m.getPrevious() != null && update.isTargetCell( m.getCell() ) )
            goal = m;
         else
            expand( entry, update, m, penalties, queue );
      }
      if( goal != null )
      {
         Span span = new Span( goal );
         writePath( entry.getLayout(), edge, span );
         MoveCandidates candidates = entry.getEdgeCandidates( edge );
         candidates.block( span, true );
         candidates.block( span, false );
      }
      for( int i = 0; i < penalties.length; ++i )
      {
         penalties[i].detach( update );
         penalties[i].reset();
      }
   }

   /**
    * Queues a marker for every neighbour cell that may be entered, without reversal.
    */
   private void expand( PortEntry entry, Update update, Marker m, RoutingPenalty[] penalties, PriorityQueue queue )
   {
      for( Iterator it = entry.getGrid().getNeighbors( m.getCell() ).iterator(); it.hasNext(); )
      {
         Side next = (Side)it.next();
         PortSide2 dir = CellGeometry.direction( m, next );
         if( canEnter( entry, update, m, next ) && ( m.getDirection() == null || dir != m.getDirection().opposite() ) )
            queue.add( step( update, m, next, CellGeometry.commonBorder( m.getCell(), next ), dir, penalties ) );
      }
   }

   /**
    * No step back into the source node, within the target node or into a node that is no group.
    * Leaving the source and entering the target must suit a side of an enabled candidate there,
    * if the end has any.
    */
   private static boolean canEnter( PortEntry entry, Update update, Marker m, Side next )
   {
      Side cell = m.getCell();
      if( update.isTargetCell( next ) )
         return !update.isTargetCell( cell ) && suits( entry, update.getEdge(), false, cell, next );
      return !update.isSourceCell( next ) && !isBlocked( entry.getLayout(), update.getEdge(), next )
            && ( m.getPrevious() != null || suits( entry, update.getEdge(), true, cell, next ) );
   }

   private static boolean suits( PortEntry entry, Edge edge, boolean top, Side from, Side to )
   {
      MoveCandidates candidates = entry.getEdgeCandidates( edge );
      List enabled = candidates.getEnabled( top );
      return enabled.isEmpty() || !candidates.filterByDirection( enabled, from, to, top ).isEmpty();
   }

   /**
    * The marker for the step from m into the next cell. Of the given move and those the listeners
    * add, the one the penalties rate lowest is taken; the cost adds length, bend and penalties.
    */
   private Marker step( Update update, Marker m, Side next, Move move, PortSide2 dir, RoutingPenalty[] penalties )
   {
      Weight weight = m.getDirection() == null || m.getDirection() == dir ? Weight.STRAIGHT : Weight.TURN;
      List moves = new ArrayList();
      moves.add( move );
      for( Iterator l = new ArrayList( update.getListeners() ).iterator(); l.hasNext(); )
         ( (UpdateListener)l.next() ).addSegments( m, next, move, moves, update );
      int n = moves.size();
      Move[] mv = (Move[])moves.toArray( new Move[n] );
      Weight[] weights = new Weight[n];
      double[] dists = new double[n], sum = new double[n];
      Arrays.fill( weights, weight );
      Arrays.fill( dists, distance( m.getCell(), next ) );
      for( int i = 0; i < penalties.length; ++i )
      {
         double[] pen = new double[n];
         penalties[i].computeNodePenalties( m, next, mv, weights, pen, dists );
         for( int j = 0; j < n; ++j )
            sum[j] += pen[j];
      }
      int best = 0;
      for( int j = 1; j < n; ++j )
         if( sum[j] < sum[best] )
            best = j;
      Marker nm = new Marker( next );
      nm.setPrevious( m );
      nm.setMove( mv[best] );
      nm.setDirection( dir );
      nm.setWeight( weight );
      nm.bends = m.bends + ( weight == Weight.TURN ? 1 : 0 );
      nm.cost = m.cost + dists[0] + sum[best] + ( weight == Weight.TURN ? settings.penalties.bend : 0 );
      for( int i = 0; i < penalties.length; ++i )
         nm.cost += penalties[i].edgePenalty( nm );
      return nm;
   }

   private static boolean isBlocked( Layout layout, Edge edge, Side cell )
   {
      for( Iterator it = ( (List)cell.get( Keys.GROUPS ) ).iterator(); it.hasNext(); )
      {
         Cell node = (Cell)it.next();
         if( node != edge.source() && node != edge.target() && !layout.isUsable( node ) )
            return true;
      }
      return false;
   }

   private static double distance( Side a, Side b )
   {
      return Math.abs( a.getMinX() + a.getMaxX() - b.getMinX() - b.getMaxX() ) / 2
            + Math.abs( a.getMinY() + a.getMaxY() - b.getMinY() - b.getMaxY() ) / 2;
   }

   /**
    * Straight runs of moves become segments. A run lies within all its moves' ranges, as near as
    * it can to the source centre (first run), the target centre (last run) or its middle; the
    * ends sit on the node borders and the bends where runs meet.
    */
   private static void writePath( Layout layout, Edge edge, Span span )
   {
      List runs = new ArrayList();
      List coords = new ArrayList();
      for( int i = 1; i < span.length(); ++i )
      {
         Move mv = span.markerAt( i ).getMove();
         if( runs.isEmpty() || ( (Move)( (List)runs.get( runs.size() - 1 ) ).get( 0 ) ).isHorizontal() != mv.isHorizontal() )
            runs.add( new ArrayList() );
         ( (List)runs.get( runs.size() - 1 ) ).add( mv );
      }
      Point sc = layout.getCenter( edge.source() ), tc = layout.getCenter( edge.target() );
      for( int k = 0; k < runs.size(); ++k )
      {
         List run = (List)runs.get( k );
         double lo = -Double.MAX_VALUE, hi = Double.MAX_VALUE;
         for( Iterator it = run.iterator(); it.hasNext(); )
         {
            Move mv = (Move)it.next();
            lo = Math.max( lo, mv.getMin() );
            hi = Math.min( hi, mv.getMax() );
         }
         boolean h = ( (Move)run.get( 0 ) ).isHorizontal();
         double want = k == 0 ? ( h ? sc.getY() : sc.getX() )
               : k == runs.size() - 1 ? ( h ? tc.getY() : tc.getX() ) : ( lo + hi ) / 2;
         coords.add( new Double( Math.max( lo, Math.min( hi, want ) ) ) );
      }
      PointList bends = new PointList();
      for( int k = 0; k + 1 < runs.size(); ++k )
      {
         double c = ( (Double)coords.get( k ) ).doubleValue(), d = ( (Double)coords.get( k + 1 ) ).doubleValue();
         bends.add( ( (Move)( (List)runs.get( k ) ).get( 0 ) ).isHorizontal() ? new Point( d, c ) : new Point( c, d ) );
      }
      Point s = endPoint( span.markerAt( 1 ).getMove(), ( (Double)coords.get( 0 ) ).doubleValue() );
      Point t = endPoint( span.markerAt( span.length() - 1 ).getMove(), ( (Double)coords.get( coords.size() - 1 ) ).doubleValue() );
      layout.setPath( edge, bends );
      layout.setSourcePoint( edge, new Point( s.getX() - sc.getX(), s.getY() - sc.getY() ) );
      layout.setTargetPoint( edge, new Point( t.getX() - tc.getX(), t.getY() - tc.getY() ) );
   }

   private static Point endPoint( Move mv, double coord )
   {
      return mv.isHorizontal() ? new Point( mv.getPosition(), coord ) : new Point( coord, mv.getPosition() );
   }
}
