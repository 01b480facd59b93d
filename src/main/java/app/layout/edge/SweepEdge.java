/*
 * Models a span of the sweep that links to other SweepEdges on a forward and a reverse side and
 * holds a position-sorted list of crossings. Links are treated as pairs: a forward link from this
 * edge appears in the partner's reverse list, and unlinkEdge walks one side to drop or replace
 * this edge in each partner's opposite list. The crossings list is built lazily. addCrossing and
 * insertCrossing both ignore positions outside getLower() to getUpper(), while removeCrossing and
 * eraseCrossing delete at most one entry.
 */
package app.layout.edge;

import app.graph.Edge;
import app.graph.PointIterator;
import app.graph.PointList;
import app.graph.PointNode;

/**
 * A span in the sweep that keeps linked edges on two sides and a position-sorted list of crossings.
 */

class SweepEdge extends Span {

  /**
   * linked edges on the forward side
   */
  public PointList forwardEdges = new PointList();

  /**
   * linked edges on the reverse side
   */
  public PointList reverseEdges = new PointList();
  /**
   * The constructor hands closed and the bounds to Span only, so these fields keep their defaults
   * (false, 0.0) until the setters run; isClosed and the getters read only these fields.
   */
  protected boolean closed;
  protected double lowBound, highBound;
  protected double startPos, endPos;
  /**
   * Stays null until the first in-range crossing is added; removals never reset it, so
   * hasCrossings can return true for an empty list.
   */
  protected PointList crossings; // a list of Crossings sorted by position

  private int level;
  public PointList leftList;
  public PointList rightList;

  public SweepEdge(double lower, double upper, double low, double high, boolean closed) {
    super(lower, upper, low, high, closed);
  }

  public void setClosed(boolean closed) {
    this.closed = closed;
  }

  public void setLowBound(double lowBound) {
    this.lowBound = lowBound;
  }

  public void setHighBound(double highBound) {
    this.highBound = highBound;
  }

  public void setLeftList(PointList leftList) {
    this.leftList = leftList;
  }

  public void setRightList(PointList rightList) {
    this.rightList = rightList;
  }

  public void setStartPos(double startPos) {
    this.startPos = startPos;
  }

  public void setEndPos(double endPos) {
    this.endPos = endPos;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public boolean isClosed() {
    return closed;
  }

  public double getLowBound() {
    return lowBound;
  }

  public double getHighBound() {
    return highBound;
  }

  public double getStartPos() {
    return startPos;
  }

  public double getEndPos() {
    return endPos;
  }

  public int getLevel() {
    return level;
  }

  public PointList getCrossings() {
    return crossings;
  }

  public boolean hasCrossings() {
    return crossings != null;
  }

  public void addEdgesFrom(boolean forward, PointList edges) {
    for (;;) {
      if (forward) {
        forwardEdges.append(edges);
        if (LayoutConfig.sweepFlag == 0) {
          return;
        }
      }
      reverseEdges.append(edges);
      return;
    }
  }

  /**
   * Only this edge's list changes; the partner's opposite list is left as is.
   */
  public void addEdge(boolean forward, SweepEdge e) {
    for (;;) {
      if (forward) {
        forwardEdges.add(e);
        if (LayoutConfig.sweepFlag == 0) {
          return;
        }
      }
      reverseEdges.add(e);
      return;
    }
  }

  /**
   * Matches by reference, so a distinct but equal edge is never removed, and at most the first
   * match is taken out.
   */
  public void removeEdge(boolean forward, SweepEdge e) {
    int flags = LayoutConfig.sweepFlag;
    PointList list = (forward ? forwardEdges : reverseEdges);

    // remove the first occurrence of e from edges
    PointIterator i = list.cursor();
    while (i.hasNext()) {
      if (e == i.next()) {
        list.remove(i);
        if (flags == 0) {
          return;
        }
      }
      i.advance();
      if (flags != 0) {
        break;
      }
    }
  }

  /**
   * Only this side is emptied; partners still list this edge on their opposite side, which
   * unlinkEdge(forward, null) clears.
   */
  public void clearEdges(boolean forward) {
    PointList list = (forward ? forwardEdges : reverseEdges);
    list.clear();
  }

  /**
   * Works on partners, not on this edge, whose own list is left intact. Example: with
   * A.forwardEdges = [B] and B.reverseEdges = [A], A.unlinkEdge(true, C) makes B.reverseEdges =
   * [C], and A.unlinkEdge(true, null) makes it empty.
   */
  public void unlinkEdge(boolean forward, SweepEdge e) {
    int flags = LayoutConfig.sweepFlag;

    PointList list;
    if (forward) {
      list = forwardEdges;
    } else {
      list = reverseEdges;
    }

    if (e == null) {
      // remove this from the opposite edge list of every linked edge
      PointIterator i = list.cursor();
      while (i.hasNext()) {
        SweepEdge x = (SweepEdge) i.next();
        // A forward link from this edge is recorded in the partner's reverse list, hence the
        // opposite side.
        PointList xList = (forward ? x.reverseEdges : x.forwardEdges);
        {
          // remove this from the list xList
          PointIterator j = xList.cursor();
          while (j.hasNext()) {
            SweepEdge y = (SweepEdge) j.next();
            if (this == y) {
              xList.remove(j);
            }
            j.advance();
            if (flags != 0) {
              break;
            }
          }
        }
        i.advance();
        if (flags != 0) {
          break;
        }
      }
    } else {
      // replace this by e in the opposite edge list of every linked edge
      PointIterator i = list.cursor();
      while (i.hasNext()) {
        SweepEdge x = (SweepEdge) i.next();
        PointList xList = (forward ? x.reverseEdges : x.forwardEdges);

        // Walks nodes rather than a cursor so setValue can swap the entry in place, keeping the
        // partner list's order.
        PointNode xNode = xList.first();
        while (xNode != null) {
          if (this == (SweepEdge) xNode.value()) {
            xList.setValue(xNode, e);
          }
          xNode = xList.next(xNode);
          if (flags != 0) {
            break;
          }
        }
        i.advance();
        if (flags != 0) {
          break;
        }
      }
    }
  }

  /**
   * Keeps crossings ascending by position: a new crossing goes before the first one with a
   * strictly greater position, so ties keep arrival order and duplicates are allowed. Example:
   * with positions [1, 3], adding 3 gives [1, 3, 3'], then adding 2 gives [1, 2, 3, 3'].
   */
  public void addCrossing(Edge e, double pos, byte level, boolean out) {
    boolean inserted = false;
    if (pos < getLower()) {
      return;
    }
    if (pos > getUpper()) {
      return;
    }
    if (crossings != null) {
      // insert before the first crossing with a greater position
      PointNode curNode = crossings.first();
      while (curNode != null) {
        if (inserted) {
          break;
        }
        Crossing c = (Crossing) curNode.value();
        if (c.position <= pos) {
          curNode = crossings.next(curNode);
          continue;
        }
        {
          c = new Crossing(e, pos, level, out);
          // The inserted flag, not curNode, ends the loop on the next pass.
          curNode = crossings.insert(c, curNode);
          inserted = true;
        }
      }
      // No greater position was found, so the crossing goes last.
      if (!inserted) {
        Crossing c = new Crossing(e, pos, level, out);
        crossings.add(c);
      }
    } else {
      {
        crossings = new PointList();
      }
      Crossing c = new Crossing(e, pos, level, out);
      crossings.add(c);
    }

  }

  /**
   * Unlike addCrossing, an equal-position entry with the same edge reference and out flag counts
   * as already present, whatever its level. Example: with (e, 2, out) stored, inserting (e, 2,
   * out) changes nothing, while (f, 2, out) lands after the equal-position entries.
   */
  public void insertCrossing(Crossing cr) {
    boolean inserted = false;

    if (cr.position < getLower()) {
      return;
    }
    if (cr.position > getUpper()) {
      return;
    }

    if (crossings == null) {
      crossings = new PointList();
      crossings.add(cr);
      return;
    }
    PointNode current = crossings.first();
    while (current != null) {
      if (inserted) {
        break;
      }
      Crossing c = (Crossing) current.value();
      if (c.position < cr.position) {
        current = crossings.next(current);
        continue;
      }
      if (c.position > cr.position) {
        current = crossings.insert(cr, current);
        inserted = true;
        continue;
      }
      // c.position == cr.position: an equal crossing is not added twice
      if (c.edge == cr.edge && c.out == cr.out) {
        inserted = true;
        continue;
      }
      current = crossings.next(current);
    }
    if (!inserted) {
      crossings.add(cr);
    }
    return;
  }

  // remove the matching Crossing from the crossings list
  public void removeCrossing(Edge e, double pos, boolean out) {
    boolean removed = false;
    int flags = LayoutConfig.sweepFlag;

    if (crossings == null) {
      return;
    }
    PointIterator itor = crossings.cursor();
    while (itor.hasNext()) {
      if (removed) {
        break;
      }
      Crossing cr = (Crossing) itor.next();
      if (e == cr.edge && pos == cr.position && out == cr.out) {
        crossings.remove(itor);
        removed = true;
      }
      itor.advance();
      if (flags != 0) {
        break;
      }
    }
  }

  // remove the Crossing from the crossings list, if it exists
  public void eraseCrossing(Crossing cr) {
    boolean removed = false;
    int flags = LayoutConfig.sweepFlag;

    if (crossings == null) {
      return;
    }
    PointIterator itor = crossings.cursor();
    while (itor.hasNext()) {
      if (removed) {
        break;
      }
      Crossing c = (Crossing) itor.next();
      if (cr == c) {
        crossings.remove(itor);
        removed = true;
      }
      itor.advance();
      if (flags != 0) {
        break;
      }
    }
  }

  /**
   * resets the low bound to the lower end of the span if reverse is true, otherwise resets the high bound to the upper
   * end of the span
   * 
   * @param reverse selects which bound is reset
   */
  public void resetBounds(boolean reverse) {
    if (reverse) {
      {
        lowBound = getLower();
      }
      if (LayoutConfig.sweepFlag == 0) {
        return;
      }
    }
    highBound = getUpper();
    return;
  }
}
