package app.planner.grid;

/**
 * Event handed to a penalty's handle hook; it carries nothing.
 */
class PenaltyEvent
{
}
