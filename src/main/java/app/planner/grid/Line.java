package app.planner.grid;

/**
 * Property keys of grid cells that lie in a partition table cell (set by LabelPlacer).
 */
class Line
{
   static final Object CELL_KEY = "app.planner.grid.Line.CELL_KEY";

   static final Object COLUMN_INDEX_KEY = "app.planner.grid.Line.COLUMN_INDEX_KEY";

   static final Object ROW_INDEX_KEY = "app.planner.grid.Line.ROW_INDEX_KEY";
}
