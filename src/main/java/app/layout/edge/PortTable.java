package app.layout.edge;

/**
 * Owner type of RectangleComparator.
 */
class PortTable {
}
