/*
 * Data provider that maps each key to its entry in the original-ID node map, or to the key itself
 * when that entry is null.
 */
package app.layout;

import app.graph.NodeMap;
import app.util.DataProviderAdapter;

class OriginalNodeMap extends DataProviderAdapter {
    private final NodeMap originalIds;
    private final NodeMapping outer;

    OriginalNodeMap(NodeMapping outer, NodeMap originalIds) {
        this.outer = outer;
        this.originalIds = originalIds;
    }

    public Object get(Object key) {
        Object value = this.originalIds.get(key);
        if(value == null) {
            value = key;
        }

        return value;
    }
}
