/*
 * Orders edges by the EdgeInfo each maps to in the edge map: ascending by primary key, with ties
 * broken by secondary key.
 */
package app.layout.edge;

import app.graph.EdgeMap;
import app.util.Comparisons;

import java.util.Comparator;

class EdgeDataComparator implements Comparator {
  private final EdgeMap edgeDataMap;
  private final EdgeSorter sorter;

  EdgeDataComparator(EdgeSorter sorter, EdgeMap edgeDataMap) {
    this.sorter = sorter;
    this.edgeDataMap = edgeDataMap;
  }

  public int compare(Object o1, Object o2) {
    EdgeInfo ei1 = (EdgeInfo) edgeDataMap.get(o1);
    EdgeInfo ei2 = (EdgeInfo) edgeDataMap.get(o2);

    int result = MathUtil.compare(EdgeInfo.getPrimaryKey(ei1), EdgeInfo.getPrimaryKey(ei2));
    // ei2 and ei1 are passed in swapped order here, which makes the secondary key sort descending.
    return (result != 0) ? result : Comparisons.compare(EdgeInfo.getSecondaryKey(ei2), EdgeInfo.getSecondaryKey(ei1));
  }
}
