package app.planner.grid;

/**
 * A placer adds obstacles to the grid before it is cut and then sees every cell.
 */
abstract class GridPlacer
{
   private CellGrid obstacles;

   public void placeLabels( PortEntry router, CellGrid graph )
   {
      obstacles = graph;
   }

   public void applyLabels( Side side )
   {
   }

   CellGrid getObstacles()
   {
      return obstacles;
   }
}
