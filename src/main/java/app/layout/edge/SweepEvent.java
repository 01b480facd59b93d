package app.layout.edge;

import app.geom.Point;
import app.table.InternedBits;
import app.util.IntCompare;

/**
 * A single entry in a sweep schedule, ordered by sweep value and then by event type.
 */

class SweepEvent implements Comparable {
  /**
   * The type values also set the tie order: at an equal sweep value, START comes before POINT, and
   * POINT before END.
   */
  private static final int TYPE_START = 0;
  private static final int TYPE_POINT = 1;
  private static final int TYPE_END = 2;
  private final int eventType;
  private final Point point;
  private final Point otherPoint;
  private final boolean horizontal;
  private final boolean fixed;
  private static final long decryptKey;

  /**
   * otherPoint is used by neither compareTo nor toString.
   */
  private SweepEvent(Point point, Point otherPoint, int eventType, boolean horizontal, boolean fixed) {
    this.otherPoint = otherPoint;
    this.eventType = eventType;
    this.point = point;
    this.horizontal = horizontal;
    this.fixed = fixed;
  }

  /**
   * horizontal picks the sweep direction; a point event has no other point and is never fixed.
   */
  private SweepEvent(Point point, boolean horizontal) {
    // the constructor for point sweep events
    this(point, null, TYPE_POINT, horizontal, false);
  }

  private int getEventType() {
    return eventType;
  }

  // the sweep value is the value of the point in the direction of the sweep
  private double getSweepValue() {
    return PointMath.sweepValue(point, horizontal);
  }

  private Point getPoint() {
    return point;
  }

  private boolean isHorizontal() {
    return horizontal;
  }

  public boolean isFixed() {
    return fixed;
  }

  /**
   * Returns 0 for distinct events that share a sweep value and type. A sorted set would therefore
   * keep only one of them.
   */
  public int compareTo(Object arg) {
    SweepEvent that = (SweepEvent) arg;
    int c = PointMath.compare(this.getSweepValue(), that.getSweepValue());
    if (c == 0) {
      return IntCompare.compare(this.getEventType(), that.getEventType());
    }
    return c;
  }

  public String toString() {
    long overflowKey = decryptKey ^ 0x639797D0D8E7L;
    String type = typeName(eventType);
    return (new StringBuffer()).append("SweepEvent [").append(type).append(", ").append("horizontal=")
        .append(horizontal).append(", ").append("fixed=")
        .append(fixed).append(", ").append(point)
        .append(']')
        .toString();
  }

  /**
   * Any type outside the three constants prints as NONE.
   */
  private static String typeName(int eventType) {
    long overflowKey = decryptKey ^ 0x7B73DF61F0ADL;
    String type;
    switch (eventType) {
    case TYPE_START:
      type = "START";
      break;
    case TYPE_END:
      type = "END";
      break;
    case TYPE_POINT:
      type = "POINT";
      break;
    default:
      type = "NONE";
    }
    return type;
  }

  static {
    InternedBits reference = InternedBits.register(-8602644727535069277L, 9059083429552484075L, null);
    decryptKey = reference.absorb(141023464260063L);
  }
}
