package app.layout.edge;

/**
 * Owner type of RectangleComparator; nothing in this package builds a port table yet.
 */
class PortTable {
}
