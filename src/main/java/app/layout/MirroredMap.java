/*
 * Data provider that looks up mirrored data for a key, sending edges that have a mapping to their
 * mapped key.
 */
package app.layout;

import app.graph.Edge;
import app.util.DataProviderAdapter;

class MirroredMap extends DataProviderAdapter {
    private final EdgeLayoutContext outer;

    MirroredMap(EdgeLayoutContext outer) {
        this.outer = outer;
    }

    /**
     * A key with no edge mapping is looked up directly. A mapped edge yields the mapped key's
     * mirrored data only when isMirrored accepts it, and null otherwise.
     */
    public Object get(Object key) {
        Object mapped = EdgeLayoutContext.getEdgeMapping(this.outer).get(key);
        Object result = null;
        if(mapped == null) {
            result = EdgeLayoutContext.getMirroredData(this.outer).get(key);
        } else {
            Edge edge = (Edge)key;
            if(EdgeLayoutContext.isMirrored(this.outer, edge, EdgeLayoutContext.getEdgeMapping(this.outer))) {
                result = EdgeLayoutContext.getMirroredData(this.outer).get(mapped);
            }
        }

        return result;
    }
}
