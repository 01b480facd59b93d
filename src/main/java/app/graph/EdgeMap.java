package app.graph;

/** A CellMap under the name its callers use. */
public class EdgeMap extends CellMap {
}
