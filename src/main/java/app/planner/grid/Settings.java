package app.planner.grid;

/**
 * Settings of the grid router: minimum distance of edge ends from node corners, distance of
 * the margin lines around the graph, time limit of one edge's search, and the penalties.
 */
class Settings
{
   double minCornerDistance = 5;

   double margin = 10;

   long timeLimit = 10000;

   final Penalties penalties = new Penalties();

   double getMinCornerDistance()
   {
      return minCornerDistance;
   }

   Penalties getPenalties()
   {
      return penalties;
   }

   Penalties range()
   {
      return getPenalties();
   }
}
