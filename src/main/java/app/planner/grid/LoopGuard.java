package app.planner.grid;

/**
 * A guard that a loop asks with its step count whether to check its limits now.
 */
abstract class LoopGuard
{
   protected abstract boolean advance( long loops );
}
