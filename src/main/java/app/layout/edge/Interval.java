package app.layout.edge;

/**
 * Result type of Intersector.computeInterval.
 */
class Interval {
}
