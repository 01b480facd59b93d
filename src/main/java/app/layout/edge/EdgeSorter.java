package app.layout.edge;

/**
 * Owner type of EdgeDataComparator; nothing in this package sorts edges by EdgeInfo yet.
 */
class EdgeSorter {
}
