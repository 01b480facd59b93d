/*
 * Edge descriptor with an enable switch and withRoute, which gives a descriptor for an end and
 * placement.
 */
package app.routing;

import app.layout.PortPlacement;

interface RouteStrategy extends EdgeDescriptor
{
	public void setEnabled(boolean value);

	public EdgeDescriptor withRoute(boolean start, PortPlacement placement);
}
