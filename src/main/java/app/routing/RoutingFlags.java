package app.routing;

/**
 * Control flag read at the top of loops; it stays false.
 */
class RoutingFlags {
   static boolean enabled;
}
