package app.planner.grid;

/**
 * Holds the package's candidate order flag; it stays false.
 */
class CandidateOrder
{
   static boolean alternateMode;
}
