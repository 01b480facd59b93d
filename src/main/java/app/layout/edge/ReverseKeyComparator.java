/*
 * Sorts segments by key in descending order by negating what MathUtil.compare returns for the two
 * keys.
 */
package app.layout.edge;

import app.geom.Segment;

import java.util.Comparator;

class ReverseKeyComparator implements Comparator {
  private final EdgeRouter router;

  ReverseKeyComparator(EdgeRouter router) {
    this.router = router;
  }

  public int compare(Object o1, Object o2) {
    return -MathUtil.compare(((Segment) o1).getKey(), ((Segment) o2).getKey());
  }
}
