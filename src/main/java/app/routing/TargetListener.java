package app.routing;

/**
 * Registered under RouteEmitter.TARGET while EdgeRouter renders; nothing reads it.
 */
class TargetListener {
   TargetListener(EdgeRouter router, DataProvider provider) {
   }
}
