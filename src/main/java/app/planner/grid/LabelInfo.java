package app.planner.grid;

import app.layout.table.TableCell;

/**
 * Holds a partition table cell together with its row index and its index
 * within the row.
 */
class LabelInfo
{
   /**
    * The comparator argument of the public constructor is not kept.
    */
   private final TableCell label;

   private final int rowIndex;

   private final int columnIndex;

   private LabelInfo( TableCell label, int rowIndex, int columnIndex )
   {
      this.label = label;
      this.rowIndex = rowIndex;
      this.columnIndex = columnIndex;
   }

   LabelInfo( TableCell label, int rowIndex, int columnIndex, RowComparator object )
   {
      this( label, rowIndex, columnIndex );
   }

   static TableCell getLabel( LabelInfo pli )
   {
      return pli.label;
   }

   static int getColumnIndex( LabelInfo pli )
   {
      return pli.columnIndex;
   }

   static int getRowIndex( LabelInfo pli )
   {
      return pli.rowIndex;
   }
}
