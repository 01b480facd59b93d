/*
 * Data provider that returns the port mapping's value for a key, or the key itself when there is
 * no mapping or the key maps to null.
 */
package app.layout;

import app.util.DataProviderAdapter;

class DefaultingMap extends DataProviderAdapter {
    private final PortMapping outer;

    DefaultingMap(PortMapping outer) {
        this.outer = outer;
    }

    public Object get(Object key) {
        return PortMapping.getMapping(this.outer) != null && PortMapping.getMapping(this.outer).get(key) != null?PortMapping.getMapping(this.outer).get(key):key;
    }
}
