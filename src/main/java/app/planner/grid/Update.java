/*
 * Gathers what one edge's grid search needs: its settings, a listener list that callers fill, and
 * the grid cells covered by the source and target node boxes. The constructor reads both boxes
 * from the layout once and asks the grid for the cells inside each. isSourceCell and isTargetCell
 * test membership in those lists with contains.
 */
package app.planner.grid;

import app.geom.Box;
import app.graph.Edge;

import java.util.ArrayList;
import java.util.List;

/**
 * The routing state of one edge: its settings, its listeners, the cells of its source and
 * target node, and those nodes' areas (top() the source, bottom() the target).
 */
class Update
{
   private final Edge edge;

   private final Settings settings;

   /**
    * Starts empty; getListeners hands out this same list, so callers add their UpdateListener
    * objects to it.
    */
   private final List listeners = new ArrayList();

   private final List sourceCells;

   private final List targetCells;

   private final Side top;

   private final Side bottom;

   Update( PortEntry entry, Edge edge, Settings settings )
   {
      this.edge = edge;
      this.settings = settings;
      Box s = entry.getLayout().getRectangle( edge.source() );
      Box t = entry.getLayout().getRectangle( edge.target() );
      sourceCells = entry.getGrid().cellsIn( s );
      targetCells = entry.getGrid().cellsIn( t );
      // The node areas become cells outside the grid, marked with column and row -1, so their
      // border values can be compared like a grid cell's; a box at (10, 20) of size 30 by 40 gives
      // minX 10, minY 20, maxX 40, maxY 60.
      top = new Side( s.getX(), s.getY(), s.getX() + s.getWidth(), s.getY() + s.getHeight(), -1, -1 );
      bottom = new Side( t.getX(), t.getY(), t.getX() + t.getWidth(), t.getY() + t.getHeight(), -1, -1 );
   }

   Edge getEdge()
   {
      return edge;
   }

   Edge edge()
   {
      return getEdge();
   }

   Settings getSettings()
   {
      return settings;
   }

   Settings span()
   {
      return getSettings();
   }

   List getListeners()
   {
      return listeners;
   }

   int getSourceCellCount()
   {
      return sourceCells.size();
   }

   Side getSourceCell( int index )
   {
      return (Side)sourceCells.get( index );
   }

   boolean isSourceCell( Side side )
   {
      return sourceCells.contains( side );
   }

   boolean isTargetCell( Side side )
   {
      return targetCells.contains( side );
   }

   Side top()
   {
      return top;
   }

   Side bottom()
   {
      return bottom;
   }
}
