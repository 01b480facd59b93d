package app.planner.grid;

/**
 * The turn a search step makes: 0 straight on, 2 a quarter turn; 1 and 3 count as two bends.
 */
class Weight
{
   static final Weight STRAIGHT = new Weight( 0 );

   static final Weight TURN = new Weight( 2 );

   private final int bendType;

   Weight( int bendType )
   {
      this.bendType = bendType;
   }

   int getBendType()
   {
      return bendType;
   }
}
