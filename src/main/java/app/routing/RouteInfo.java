/*
 * Plain holder for a target interval segment, weight, reversed flag and index, with a private
 * constructor.
 */
package app.routing;

final class RouteInfo
{
	IntervalSegment target;
	double weight;
	boolean reversed;
	int index;

	private RouteInfo()
	{
	}
}
