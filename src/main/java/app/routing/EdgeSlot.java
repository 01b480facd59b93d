package app.routing;

import app.graph.Cell;

/**
 * edge holds a Cell. Fields are stored as given, without checks, and only this class can construct
 * it.
 */
class EdgeSlot
{
	Cell edge;
	boolean forward;
	int slot;

	private EdgeSlot(Cell edge, boolean forward, int slot)
	{
		this.edge = edge;
		this.forward = forward;
		this.slot = slot;
	}
}
