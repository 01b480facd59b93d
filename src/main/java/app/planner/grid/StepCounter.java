package app.planner.grid;

/**
 * Signals at the step counts step, 2*step, 4*step, 7*step, ..., the gap
 * growing by step each time.
 */
class StepCounter extends  LoopGuard
{
   private final long step;
   
   private int count = 0;
   private long next;
   
   StepCounter( long step )
   {
      this.step = step;
      this.next = this.step;
   }
   
   
    /**
     * Fires only when loops equals next exactly. If loops steps past next, this never fires again.
     * Example: step 10 fires at 10, 20, 40, 70, 110.
     */
    protected boolean advance( long loops )
    {
       if (loops == next) {
          ++count;
          next += step * count;
          return true;
       } else 
          return false;
    }
}
