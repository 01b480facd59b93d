/*
 * Strategy that routes one edge, described by an EdgeSpec, within a given Layout.
 */
package app.layout;

import app.graph.EdgeSpec;

public interface EdgeRouter {

    void route(Layout layout, EdgeSpec spec);
}
