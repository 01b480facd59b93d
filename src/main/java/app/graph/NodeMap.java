package app.graph;

/** Read side of a data provider: a value per node, edge or other key. */
public interface NodeMap {
    Object get(Object key);

    default boolean getBool(Object key) {
        Object v = get(key);
        return v != null && ((Boolean) v).booleanValue();
    }

    default int getInt(Object key) {
        Object v = get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    default double getDouble(Object key) {
        Object v = get(key);
        return v == null ? 0 : ((Number) v).doubleValue();
    }
}
