package app.layout.routing;

/**
 * One change of an edge route, as passed to LayoutListener.
 */
public class RouteChange {
}
