/*
 * Lays the layout's partition table over the grid, then tags grid sides with the table cell they
 * fall in. placeLabels sorts the table's rows and columns and visits every row-column crossing in
 * that order. It packs rows and columns back to back by their minimum sizes and registers each
 * crossing's box as an obstacle carrying a LabelInfo. It also writes the packed offset and size
 * back to the row and column. applyLabels reads those obstacles for one side, so it finds them
 * only after placeLabels has run.
 */
package app.planner.grid;

import app.geom.Box;
import app.graph.PointList;
import app.layout.Layout;
import app.layout.table.PartitionTable;
import app.layout.table.TableCell;
import app.layout.table.TableColumn;
import app.layout.table.TableRow;

import java.util.Iterator;
import java.util.List;

/**
 * Marks the cells of the layout's partition table on the grid and tells each
 * grid cell which table cell it lies in.
 */
class LabelPlacer extends GridPlacer
{
   public void placeLabels( PortEntry router, CellGrid graph )
   {
      super.placeLabels( router, graph );
      Layout layout = router.getLayout();
      PartitionTable data = PartitionTable.getTable( layout );
      if ( data != null )
      {
         PointList hSegs = data.getRows();
         PointList vSegs = data.getColumns();
         hSegs.sort( new RowComparator( this ) );
         vSegs.sort( new PortBounds( this ) );
         int rowIndex = 0;
         int rowSegIndex = 0;
         TableRow lastHSeg = null;
         for ( Iterator it = hSegs.iterator(); it.hasNext(); )
         {
            TableRow hSeg = (TableRow)it.next();
            // The first row starts at its origin and each later row at the previous row's offset
            // plus size. With origin 10 and minimum size 30, the first row gets offset 10 and size
            // 30, so the next row starts at 40.
            double top = lastHSeg != null ? lastHSeg.getOffset() + lastHSeg.getSize() : hSeg.getOrigin();
            double height = hSeg.getMinSize();
            TableColumn lastVSeg = null;
            for ( Iterator jt = vSegs.iterator(); jt.hasNext(); )
            {
               TableColumn vSeg = (TableColumn)jt.next();
               double left = lastVSeg != null ? lastVSeg.getOffset() + lastVSeg.getSize() : vSeg.getOrigin();
               double width = vSeg.getMinSize();
               TableCell cell = data.getCell( vSeg, hSeg );
               Box rgn = new Box( left, top, width, height );
               getObstacles().add( rgn, new LabelInfo( cell, rowIndex, rowSegIndex, null ) );
               vSeg.setOffset( left );
               vSeg.setSize( width );
               lastVSeg = vSeg;
               ++rowSegIndex;
            }
            hSeg.setOffset( top );
            hSeg.setSize( height );
            lastHSeg = hSeg;
            ++rowIndex;
            rowSegIndex = 0;
         }
      }
   }

   public void applyLabels( Side side )
   {
      for ( Obstacle e : 
      (List<Obstacle>)getObstacles().query( side ) )
      {
         if ( !(e.getData() instanceof LabelInfo) )
         {
            continue;
         }
         LabelInfo info = (LabelInfo)e.getData();
         // When several table cells match the side, the last one returned by the query sets the
         // properties.
         side.setProperty( Line.CELL_KEY, LabelInfo.getLabel( info ) );
         side.setProperty( Line.COLUMN_INDEX_KEY, new Integer( LabelInfo.getColumnIndex( info ) ) );
         side.setProperty( Line.ROW_INDEX_KEY, new Integer( LabelInfo.getRowIndex( info ) ) );
      }
   }
}
