package app.layout.cluster;

import app.layout.PortHolder;

import java.util.Comparator;

/**
 * Orders the labels of an edge along it: side 1 (at the source) first, side 2 (at the target)
 * last, all others between. The i-th label goes to the i-th node of the split chain.
 */
class LabelOrderComparator implements Comparator {

  private static int rank(final Object o) {
    final byte side = ((PortHolder)o).getData().getSide();
    return side == 1 ? 0 : (side == 2 ? 2 : 1);
  }

  public int compare(final Object o1, final Object o2) {
    return rank(o1) - rank(o2);
  }
}
