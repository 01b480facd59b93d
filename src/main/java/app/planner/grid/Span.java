package app.planner.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * A found path: its markers from the source end to the target end.
 */
class Span
{
   private final List markers = new ArrayList();

   Span( Marker last )
   {
      for( Marker m = last; m != null; m = m.getPrevious() )
         markers.add( 0, m );
   }

   int length()
   {
      return markers.size();
   }

   Marker markerAt( int index )
   {
      return (Marker)markers.get( index );
   }
}
