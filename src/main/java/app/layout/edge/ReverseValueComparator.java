/*
 * Sorts edge keys by value in descending order by negating MathUtil.compare on their values.
 */
package app.layout.edge;

import java.util.Comparator;

class ReverseValueComparator implements Comparator {
  private final EdgeRouter router;

  ReverseValueComparator(EdgeRouter router) {
    this.router = router;
  }

  public int compare(Object o1, Object o2) {
    return -MathUtil.compare(((EdgeKey) o1).getValue(), ((EdgeKey) o2).getValue());
  }
}
