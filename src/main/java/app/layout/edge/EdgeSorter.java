package app.layout.edge;

/**
 * Owner type of EdgeDataComparator.
 */
class EdgeSorter {
}
