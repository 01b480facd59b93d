package app.routing;

/**
 * Registered under RouteEmitter.PORT while EdgeRouter renders; nothing reads it.
 */
class PortListener {
   PortListener(EdgeRouter router, DataProvider provider) {
   }
}
