package app.routing;

import java.util.Comparator;
import app.graph.Cell;
import app.util.Comparators;

/**
 * Orders cells by the result value of the net node each of them maps to.
 */
class ResultComparator implements Comparator {
  
  private final Cell[] netNode;
  private final int[] result;
  private final NetOrder outer;
  
  ResultComparator(NetOrder outer, Cell[] netNode, int[] result) {
    this.netNode = netNode; this.result = result;
    this.outer = outer;
  }
  
  public int compare(Object first, Object second) {    
    // Each cell's index selects its net node, and that node's index selects the result. Both
    // arrays must cover every index used.
    int i1 = netNode[((Cell)first).index()].index();
    int i2 = netNode[((Cell)second).index()].index();
    return Comparators.compare(result[i1], result[i2]);
  }
}
