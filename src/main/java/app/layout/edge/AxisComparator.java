/*
 * Orders cells by their coordinate in the shared Layout along one axis, using the other axis to
 * break ties; positions are read on each comparison.
 */
package app.layout.edge;

import app.graph.Cell;
import app.layout.Layout;
import app.util.Comparisons;

import java.util.Comparator;

class AxisComparator implements Comparator {
  Layout graph;
  boolean horizontal;

  AxisComparator(Layout graph, boolean horizontal) {
    this.graph = graph;
    this.horizontal = horizontal;
  }

  public int compare(Object o1, Object o2) {
    int result = 0;
    if (horizontal) {
      result = Comparisons.compare(graph.getX((Cell) o1), graph.getX((Cell) o2));
    } else {
      result = Comparisons.compare(graph.getY((Cell) o1), graph.getY((Cell) o2));
    }
    // On a tie on the main axis the other one decides: horizontally, cells at (3,7) and (3,2) tie
    // on x, so y puts (3,2) first.
    if (result != 0) {
      return result;
    } else if (!horizontal) {
      return Comparisons.compare(graph.getX((Cell) o1), graph.getX((Cell) o2));
    } else {
      return Comparisons.compare(graph.getY((Cell) o1), graph.getY((Cell) o2));
    }
  }
}
