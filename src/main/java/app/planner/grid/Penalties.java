package app.planner.grid;

/**
 * Penalty values of the grid router; a value of 0 switches its penalty off. value() is the
 * penalty for crossing into a foreign group node.
 */
class Penalties
{
   double bend = 20;

   double nodeCorner = 3;

   double selfLoopBend = 100;

   double groupCrossing = 50;

   double getNodeCornerPenalty()
   {
      return nodeCorner;
   }

   double getSelfLoopBendPenalty()
   {
      return selfLoopBend;
   }

   double value()
   {
      return groupCrossing;
   }
}
