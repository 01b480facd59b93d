package app.routing;

/**
 * Control flag read by Router; it stays false.
 */
class LayoutFlags {
   static boolean trace;
}
