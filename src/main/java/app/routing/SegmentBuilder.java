package app.routing;

/**
 * Owner of IntervalComparator; it passes itself.
 */
class SegmentBuilder {
}
