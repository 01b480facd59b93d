/*
 * Orders Rectangle2D.Double values by increasing x, and by increasing y when x is equal, using
 * Comparisons.compare on each coordinate.
 */
package app.layout.edge;

import app.util.Comparisons;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectangleComparator implements Comparator {
  private final PortTable portTable;

  RectangleComparator(PortTable portTable) {
    this.portTable = portTable;
  }

  public int compare(Object o1, Object o2) {
    Rectangle2D.Double first = (Rectangle2D.Double) o1;
    Rectangle2D.Double second = (Rectangle2D.Double) o2;
    int result = Comparisons.compare(first.x, second.x);
    if (result != 0) {
      return result;
    } else {
      return Comparisons.compare(first.y, second.y);
    }
  }
}
