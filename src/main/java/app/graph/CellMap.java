package app.graph;

import java.util.HashMap;

/** Writable data provider: a HashMap from node, edge or other key to value. */
public class CellMap extends HashMap implements NodeMap {
    public void set(Object key, Object value) {
        put(key, value);
    }

    public void setDouble(Object key, double value) {
        put(key, Double.valueOf(value));
    }
}
