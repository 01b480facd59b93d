package app.planner.grid;

import app.geom.Box;
import app.graph.NodeCursor;
import app.layout.Layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * The routing grid: the obstacles the placers add, and the cells cut at every node and obstacle
 * border, with two margin lines on each side of the whole drawing.
 */
class CellGrid
{
   private final List obstacles = new ArrayList();

   private Side[][] cells = new Side[0][0];

   void add( Box box, Object data )
   {
      obstacles.add( new Obstacle( box, data ) );
   }

   /**
    * The obstacles whose box overlaps the cell, in the order they were added.
    */
   List query( Side side )
   {
      List result = new ArrayList();
      for( Iterator it = obstacles.iterator(); it.hasNext(); )
      {
         Obstacle o = (Obstacle)it.next();
         if( o.box.intersects( side.bounds() ) )
            result.add( o );
      }
      return result;
   }

   CellGrid getPartition()
   {
      return this;
   }

   /**
    * The cells sharing a border with the given cell.
    */
   List getNeighbors( Side side )
   {
      List result = new ArrayList( 4 );
      int c = side.column, r = side.row;
      if( c > 0 )
         result.add( cells[c - 1][r] );
      if( c + 1 < cells.length )
         result.add( cells[c + 1][r] );
      if( r > 0 )
         result.add( cells[c][r - 1] );
      if( r + 1 < cells[c].length )
         result.add( cells[c][r + 1] );
      return result;
   }

   /**
    * Every cell, column by column.
    */
   List getCells()
   {
      List result = new ArrayList();
      for( int c = 0; c < cells.length; ++c )
         for( int r = 0; r < cells[c].length; ++r )
            result.add( cells[c][r] );
      return result;
   }

   /**
    * The cells lying inside the box.
    */
   List cellsIn( Box box )
   {
      List result = new ArrayList();
      for( Iterator it = getCells().iterator(); it.hasNext(); )
      {
         Side s = (Side)it.next();
         if( box.contains( s.bounds() ) )
            result.add( s );
      }
      return result;
   }

   /**
    * Cuts the grid at the borders of every node and obstacle and at two margin lines on each side.
    */
   void build( Layout layout, double margin )
   {
      TreeSet xs = new TreeSet(), ys = new TreeSet();
      List boxes = new ArrayList();
      for( NodeCursor nc = layout.nodes(); nc.valid(); nc.next() )
         boxes.add( layout.getRectangle( nc.node() ) );
      for( Iterator it = obstacles.iterator(); it.hasNext(); )
         boxes.add( ( (Obstacle)it.next() ).box );
      for( Iterator it = boxes.iterator(); it.hasNext(); )
      {
         Box b = (Box)it.next();
         xs.add( new Double( b.getX() ) );
         xs.add( new Double( b.getX() + b.getWidth() ) );
         ys.add( new Double( b.getY() ) );
         ys.add( new Double( b.getY() + b.getHeight() ) );
      }
      if( xs.isEmpty() )
         return;
      addMargins( xs, margin );
      addMargins( ys, margin );
      Double[] x = (Double[])xs.toArray( new Double[0] ), y = (Double[])ys.toArray( new Double[0] );
      cells = new Side[x.length - 1][y.length - 1];
      for( int c = 0; c < x.length - 1; ++c )
         for( int r = 0; r < y.length - 1; ++r )
            cells[c][r] = new Side( x[c].doubleValue(), y[r].doubleValue(), x[c + 1].doubleValue(),
                                    y[r + 1].doubleValue(), c, r );
   }

   private static void addMargins( TreeSet lines, double margin )
   {
      double min = ( (Double)lines.first() ).doubleValue(), max = ( (Double)lines.last() ).doubleValue();
      for( int i = 1; i <= 2; ++i )
      {
         lines.add( new Double( min - i * margin ) );
         lines.add( new Double( max + i * margin ) );
      }
   }
}
