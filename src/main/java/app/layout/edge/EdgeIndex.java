package app.layout.edge;

import app.geom.Point;
import app.graph.PointList;
import app.graph.PointNode;
import app.layout.EdgeLabel;
import app.layout.PortCandidateSet;
import app.layout.PortCandidate;
import app.table.InternedBits;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Collects edge labels and keeps counts per grid point and per direction.
 *
 * Direction flags 1, 2, 8 and 4 map to the indices 0, 1, 2 and 3.
 */

class EdgeIndex {
  private static final int SLOT_FLAG1 = 0;
  private static final int SLOT_FLAG2 = 1;
  private static final int SLOT_FLAG8 = 2;
  private static final int SLOT_FLAG4 = 3;
  /**
   * Maps each grid key to the sum of the slots of the point regions that fall on it.
   */
  private HashMap countsByPoint; // table of counts keyed by grid point
  private PointList[] listsByDirection; // node lists by direction index
  /**
   * Starts at -1, which sumCounts treats as having no count for that direction.
   */
  private int[] countsByDirection; // count by direction index, -1 if none
  private PointList allEdges; // a list of all the edges in the index
  private static final long decryptKey;

  /**
   * Every candidate's region is added to allEdges. A point region adds its slot to its grid key.
   * Side flags 1, 2, 8 and 4 add the slot to direction indices 0, 1, 2 and 3, and the region to
   * that direction's list.
   */
  EdgeIndex(PortCandidateSet pixSet) {
    this();
    int flags = LayoutConfig.sweepFlag;
    Iterator itor = pixSet.candidateIterator();
    while (itor.hasNext()) {
      PortCandidate pixCandidate = (PortCandidate) itor.next();
      EdgeLabel pix = pixCandidate.getRegion();
      allEdges.add(pix);
      if (pix.isPoint()) {
        // add an entry to the count table
        Object pointKey = EdgeIndex.pointKey(pix.getX(), pix.getY());
        int count = pixCandidate.getSlot();
        // Candidates in the same tenth cell add up. Example: slot 2 at (1.04, 0.50) and slot 3 at
        // (1.06, 0.52) both use key (10, 5), giving a count of 5.
        if (countsByPoint.containsKey(pointKey)) {
          int oldCount = ((Integer) countsByPoint.get(pointKey)).intValue();
          count += oldCount;
        }
        countsByPoint.put(pointKey, count);
        if (flags == 0) {
          continue;
        }
      }
      if (pix.hasSide(1)) {
        countsByDirection[SLOT_FLAG1] = Math.max(countsByDirection[SLOT_FLAG1], 0) + pixCandidate.getSlot();
        listsByDirection[SLOT_FLAG1].add(pix);

      }
      if (pix.hasSide(2)) {
        countsByDirection[SLOT_FLAG2] = Math.max(countsByDirection[SLOT_FLAG2], 0) + pixCandidate.getSlot();
        listsByDirection[SLOT_FLAG2].add(pix);

      }
      if (pix.hasSide(8)) {
        countsByDirection[SLOT_FLAG8] = Math.max(countsByDirection[SLOT_FLAG8], 0) + pixCandidate.getSlot();
        listsByDirection[SLOT_FLAG8].add(pix);
      }
      if (pix.hasSide(4)) {
        countsByDirection[SLOT_FLAG4] = Math.max(countsByDirection[SLOT_FLAG4], 0) + pixCandidate.getSlot();
        listsByDirection[SLOT_FLAG4].add(pix);
        if (flags != 0) {
          break;
        }
      }
    }
  }

  EdgeIndex() {
    int flags = LayoutConfig.sweepFlag;
    countsByPoint = null;
    listsByDirection = new PointList[4];
    countsByDirection = new int[4];
    allEdges = new PointList();
    countsByPoint = new HashMap();
    int i = 0;
    while (i < 4) {
      listsByDirection[i] = new PointList();
      countsByDirection[i] = -1;
      i++;
      if (flags != 0) {
        break;
      }
    }
  }

  /**
   * Floors rather than truncates, so negative values move down. Example: (1.27, -0.31) becomes
   * (12, -4). Values beyond int range clamp to Integer.MIN_VALUE or MAX_VALUE in the cast.
   */
  private static Object pointKey(double x, double y) {
    // keys are points on a grid of tenths
    x = Math.floor(10 * x);
    int x1 = (int) x;
    y = Math.floor(10 * y);
    int y1 = (int) y;
    return new Point(x1, y1);
  }

  public PointList getAllEdges() {
    return allEdges;
  }

  /**
   * Returns -1 when no point region falls in the cell of (x, y).
   */
  public int getCount(double x, double y) {
    Object pointKey = EdgeIndex.pointKey(x, y);
    if (countsByPoint.containsKey(pointKey)) {
      return ((Integer) countsByPoint.get(pointKey)).intValue();
    }
    return -1;
  }

  /**
   * returns the total count for the specified directions
   *
   * @param directionIndexFlags the directions to consider
   *
   * @return the total count, or Integer.MAX_VALUE if one of the directions has no count
   */
  public int sumCounts(int directionIndexFlags) {
    // Bits 1, 2, 4 and 8 read indices 0, 1, 3 and 2. Any selected direction with a negative count
    // makes the result Integer.MAX_VALUE instead of being counted as zero. No bits set returns 0.
    int sum = 0;
    if ((directionIndexFlags & 1) != 0) {
      if (countsByDirection[SLOT_FLAG1] < 0) {
        return Integer.MAX_VALUE;
      }
      sum += countsByDirection[SLOT_FLAG1];
    }
    if ((directionIndexFlags & 2) != 0) {
      if (countsByDirection[SLOT_FLAG2] < 0) {
        return Integer.MAX_VALUE;
      }
      sum += countsByDirection[SLOT_FLAG2];
    }
    if ((directionIndexFlags & 4) != 0) {
      if (countsByDirection[SLOT_FLAG4] < 0) {
        return Integer.MAX_VALUE;
      }
      sum += countsByDirection[SLOT_FLAG4];
    }
    if ((directionIndexFlags & 8) != 0) {
      if (countsByDirection[SLOT_FLAG8] < 0) {
        return Integer.MAX_VALUE;
      }
      sum += countsByDirection[SLOT_FLAG8];
    }
    return sum;
  }

  /**
   * Finds the cell of the given region in a direction's list. direction must be exactly one of 1,
   * 2, 4 or 8. A combination of bits falls through to the RuntimeException.
   */
  public PointNode findNode(Object p, int direction) {
    long sweep = decryptKey ^ 0x358CB152868BL;
    if (direction == 1) {
      return listsByDirection[SLOT_FLAG1].nodeAt(p);

    }
    if (direction == 2) {
      return listsByDirection[SLOT_FLAG2].nodeAt(p);
    }
    if (direction == 4) {
      return listsByDirection[SLOT_FLAG4].nodeAt(p);
    }
    if (direction == 8) {
      return listsByDirection[SLOT_FLAG8].nodeAt(p);
    }
    throw new RuntimeException("unknown direction");
  }

  /**
   * Accepts the same single direction values as findNode. Any other value throws.
   */
  public void removeNode(PointNode thisNode, int direction) {
    long sweep = decryptKey ^ 0x20717D43ED3AL;
    int flags = LayoutConfig.sweepFlag;

    if (direction == 1) {
      listsByDirection[SLOT_FLAG1].removeNode(thisNode);

      if (flags == 0) {
        return;
      }
    }
    if (direction == 2) {
      listsByDirection[SLOT_FLAG2].removeNode(thisNode);

      if (flags == 0) {
        return;
      }
    }
    if (direction == 4) {
      listsByDirection[SLOT_FLAG4].removeNode(thisNode);
      if (flags == 0) {
        return;
      }
    }
    if (direction == 8) {
      listsByDirection[SLOT_FLAG8].removeNode(thisNode);
      if (flags == 0) {
        return;
      }
    }
    throw new RuntimeException("unknown direction");
  }

  /**
   * returns a list combining the node lists of the directions whose flags are set
   *
   * @param directionIndexFlags the directions to consider
   *
   * @return a PointList containing the combined PointList entries for the specified directions
   */
  public PointList combinedList(int directionIndexFlags) {
    // The lists are appended in bit order 1, 2, 4, 8. With no bits set, the result is a new empty
    // list.
    PointList list = new PointList();
    if ((directionIndexFlags & 1) != 0) {
      list.addAll(listsByDirection[SLOT_FLAG1]);
    }
    if ((directionIndexFlags & 2) != 0) {
      list.addAll(listsByDirection[SLOT_FLAG2]);
    }
    if ((directionIndexFlags & 4) != 0) {
      list.addAll(listsByDirection[SLOT_FLAG4]);
    }
    if ((directionIndexFlags & 8) != 0) {
      list.addAll(listsByDirection[SLOT_FLAG8]);
    }
    return list;
  }

  static {
    InternedBits reference = InternedBits.register(3051609780839848018L, -6420682931051327054L, null);
    decryptKey = reference.absorb(196122051049527L);
  }
}
