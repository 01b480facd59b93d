package app.planner.grid;

import app.layout.table.TableColumn;

import java.util.Comparator;

/**
 * Orders partition table columns by their current offset.
 */
class PortBounds implements Comparator
{
   PortBounds( LabelPlacer placer )
   {
   }

   public int compare( Object a, Object b )
   {
      return Double.compare( ( (TableColumn)a ).getOffset(), ( (TableColumn)b ).getOffset() );
   }
}
