/*
 * Creates fresh, empty CellMap, BoolMap and EdgeMap instances, a new one on each call; createMap
 * gives the same result as createCellMap.
 */
package app.util;

import app.graph.BoolMap;
import app.graph.CellMap;
import app.graph.EdgeMap;

/** Makes new empty data-provider maps. */
public class Maps {
    public static CellMap createCellMap() {
        return new CellMap();
    }

    public static CellMap createMap() {
        return createCellMap();
    }

    public static BoolMap createBoolMap() {
        return new BoolMap();
    }

    public static EdgeMap createEdgeMap() {
        return new EdgeMap();
    }
}
