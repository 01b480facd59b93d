package app.planner.grid;

/**
 * Data of the obstacle that marks a fixed port anchor outside its node. The argument (callers
 * pass null) is not kept.
 */
class PortMark
{
   PortMark( Object port )
   {
   }
}
