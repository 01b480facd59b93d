package app.routing;

/**
 * Owner of ResultComparator; it passes itself.
 */
class NetOrder {
}
