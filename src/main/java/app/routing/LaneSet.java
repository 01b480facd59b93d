package app.routing;

/**
 * The lanes a node record reports; a plain node has none.
 */
class LaneSet {
}
