package app.planner.grid;

import app.layout.PortSide2;

/**
 * A search label: the cell reached, the marker it came from, the move into the cell, the
 * direction and turn of that move, and the cost and bends so far.
 */
class Marker
{
   private final Side cell;

   private Marker previous;

   private Move move;

   private PortSide2 direction;

   private Weight weight;

   double cost;

   int bends;

   Marker( Side cell )
   {
      this.cell = cell;
   }

   Side getCell()
   {
      return cell;
   }

   Side side()
   {
      return getCell();
   }

   Marker getPrevious()
   {
      return previous;
   }

   Marker next()
   {
      return getPrevious();
   }

   void setPrevious( Marker previous )
   {
      this.previous = previous;
   }

   Move getMove()
   {
      return move;
   }

   Move move()
   {
      return getMove();
   }

   void setMove( Move move )
   {
      this.move = move;
   }

   PortSide2 getDirection()
   {
      return direction;
   }

   void setDirection( PortSide2 direction )
   {
      this.direction = direction;
   }

   Weight getWeight()
   {
      return weight;
   }

   void setWeight( Weight weight )
   {
      this.weight = weight;
   }
}
