package app.planner.grid;

/**
 * Access tag; callers pass null.
 */
class SpecAccess
{
}
