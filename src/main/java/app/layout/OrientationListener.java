/*
 * Callback that receives a Layout with source and target node maps.
 */
package app.layout;

import app.graph.NodeMap;

public interface OrientationListener {
    void apply(Layout layout, NodeMap sourceMap, NodeMap targetMap);
}
