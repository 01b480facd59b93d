package app.planner.grid;

/**
 * Property keys of grid cells set by the router.
 */
class Keys
{
   /**
    * The list of nodes whose box covers the cell.
    */
   static final Object GROUPS = "app.planner.grid.Keys.GROUPS";
}
