package app.routing;

/**
 * Registered under RouteEmitter.CLEAR while EdgeRouter renders; nothing reads it.
 */
class ClearListener {
   ClearListener(EdgeRouter router, DataProvider provider) {
   }
}
