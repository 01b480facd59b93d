/*
 * Bundles a list of PortOrientationKeys with a range and merges them into one group. computeBounds
 * builds that group. hashCode returns a value that is stored only when a group is set or computed,
 * so it is 0 before either call.
 */
package app.planner.grid;

import app.layout.PortSide2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SegmentGroup
{

   private Range router;

   /*
    * list of PortOrientationKeys. 
    */
   private List nodes;

   /*
    * the group formed from this segment group. 
    */
   private PortOrientationKeys group;

   private int hash;

   public SegmentGroup( Range router, List nodes )
   {
      this.router = router;
      this.nodes = nodes;
   }

   public Range getRouter()
   {
      return router;
   }

   void setRouter( Range router )
   {
      this.router = router;
   }

   public List getNodes()
   {
      return nodes;
   }

   public PortOrientationKeys getGroup()
   {
      return group;
   }

   void setGroup( PortOrientationKeys group )
   {
      this.group = group;
      hash = super.hashCode();
   }

   /**
    * Needs a non-empty list whose entries all have a range. The edge id and side come from the
    * first entry, and the index is kept only if every entry shares it. Non-null extents and all
    * ranges are unioned; ranges 2 to 4 and 1 to 3 give 1 to 4. The extent becomes null when no
    * entry has one or the union is empty.
    */
   void computeBounds()
   {
      boolean sameIndex = true;
      PortOrientationKeys first = (PortOrientationKeys)nodes.get( 0 );
      int edge = first.getEdgeId();
      PortSide2 side = first.getSide();
      byte index = first.getIndex();
      double minE = Double.MAX_VALUE;
      double maxE = -Double.MAX_VALUE;
      double maxR = -Double.MAX_VALUE;
      double minR = Double.MAX_VALUE;
      for( Iterator item = nodes.iterator(); item.hasNext(); )
      {
         PortOrientationKeys pg = (PortOrientationKeys)item.next();
         sameIndex &= index == pg.getIndex();
         Range eRange = pg.getExtent();
         if( eRange != null ) {
            if( minE > eRange.getMin() )
               minE = eRange.getMin();
         }
         if( eRange != null ) {
            if( maxE < eRange.getMax() )
               maxE = eRange.getMax();
         }
         Range rRange = pg.getRange();
         if( minR > rRange.getMin() )
            minR = rRange.getMin();
         if( maxR < rRange.getMax() )
            maxR = rRange.getMax();
      }
      group = new PortOrientationKeys( null, edge, side, router, 
               ( minE < maxE ? new Range( minE, maxE ) : null ), 
               new Range( minR, maxR ), Collections.EMPTY_LIST );
      group.setSegmentGroup( this );
      if( sameIndex )
         group.setIndex( index );
      hash = super.hashCode();
   }

   public int hashCode()
   {
      return hash;
   }
}
