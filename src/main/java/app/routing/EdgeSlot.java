package app.routing;

import app.graph.Cell;

/**
 * Fields are stored as given, without checks, and only this class can construct it.
 */
class EdgeSlot
{
	Cell cell;
	boolean forward;
	int slot;

	private EdgeSlot(Cell cell, boolean forward, int slot)
	{
		this.cell = cell;
		this.forward = forward;
		this.slot = slot;
	}
}
