package app.routing;

/**
 * Registered under RouteEmitter.LABEL while EdgeRouter renders; nothing reads it.
 */
class LabelListener {
   LabelListener(EdgeRouter router, DataProvider provider) {
   }
}
