package app.routing;

/**
 * The state object an edge descriptor reports.
 */
class EdgeKind {
}
