package app.planner.grid;

import app.layout.table.TableCell;

/**
 * Holds a partition table cell together with its row index and its index
 * within the row.
 */
class LabelInfo
{
   /**
    * offsetY holds the row index and offsetX the index within the row. The comparator argument of
    * the public constructor is not kept.
    */
   private final TableCell label;

   private final int offsetY;

   private final int offsetX;

   private LabelInfo( TableCell label, int rowIndex, int rowSegIndex )
   {
      this.label = label;
      this.offsetY = rowIndex;
      this.offsetX = rowSegIndex;
   }

   LabelInfo( TableCell label, int rowIndex, int rowSegIndex, RowComparator object )
   {
      this( label, rowIndex, rowSegIndex );
   }

   static TableCell getLabel( LabelInfo pli )
   {
      return pli.label;
   }

   static int getOffsetX( LabelInfo pli )
   {
      return pli.offsetX;
   }

   static int getOffsetY( LabelInfo pli )
   {
      return pli.offsetY;
   }
}
