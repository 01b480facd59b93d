package app.layout.edge;

/**
 * Result type of Intersector.computeInterval; Intersector has no subclass yet.
 */
class Interval {
}
