package app.routing;

/**
 * Registered under RouteEmitter.SOURCE while EdgeRouter renders; nothing reads it.
 */
class SourceListener {
   SourceListener(EdgeRouter router, DataProvider provider) {
   }
}
