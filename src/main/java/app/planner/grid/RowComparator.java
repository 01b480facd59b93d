package app.planner.grid;

import app.layout.table.TableRow;

import java.util.Comparator;

/**
 * Orders partition table rows by their current offset.
 */
class RowComparator implements Comparator
{
   RowComparator( LabelPlacer placer )
   {
   }

   public int compare( Object a, Object b )
   {
      return Double.compare( ( (TableRow)a ).getOffset(), ( (TableRow)b ).getOffset() );
   }
}
