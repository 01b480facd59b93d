package app.routing;

/**
 * Registered under RouteEmitter.BEND while EdgeRouter renders; nothing reads it.
 */
class BendListener {
   BendListener(EdgeRouter router, DataProvider provider) {
   }
}
