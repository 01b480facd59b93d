package app.routing;

/**
 * Side codes 1 north, 4 east, 2 south and 8 west as clockwise indices 0 to 3.
 */
final class SideUtil {
   // The index of the side turned k quarters clockwise; a code that names no single side counts as
   // north. Example: rotate(8, 2) is 1, the east side.
   static int rotate(int side, int k) {
      int index = side == 4 ? 1 : side == 2 ? 2 : side == 8 ? 3 : 0;
      return (index + k) & 3;
   }
}
