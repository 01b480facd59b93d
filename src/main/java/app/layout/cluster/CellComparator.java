package app.layout.cluster;

import app.graph.CellMap;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders cells by the double stored for them in a map, ascending or descending.
 */
class CellComparator implements Comparator {

  private final CellMap keys;
  private final boolean descending;

  CellComparator(final CellMap keys, final boolean descending) {
    this.keys = keys;
    this.descending = descending;
  }

  public int compare(final Object o1, final Object o2) {
    final int c = Comparisons.compare(keys.getDouble(o1), keys.getDouble(o2));
    return descending ? -c : c;
  }
}
