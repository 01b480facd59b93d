package app.routing;

import app.layout.Layout;

/**
 * The port data of one renderEdges run, handed to RouteEmitter, which does not read it.
 */
class PortHolder {
   PortHolder(EdgeRouter router, Layout layout, DataProvider provider) {
   }
}
