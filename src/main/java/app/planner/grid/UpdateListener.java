package app.planner.grid;

import java.util.List;

/**
 * Told of every step of an edge's search; may add further moves for the step to the list.
 */
interface UpdateListener
{
   void addSegments( Marker marker, Side next, Move move, List lines, Update router );
}
