package app.graph;

/** A CellMap under the name its callers use. */
public class LayerIdMap extends CellMap {
}
