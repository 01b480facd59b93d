/*
 * Holds fixed endpoint values (index, offset, length, enabled flag, kind and radius) plus a bounds
 * segment that is set later through setBounds.
 */
package app.table;

import app.geom.Point;
import app.geom.Segment;

public class Endpoint {

  private final int index;
  public static final byte KIND_NONE = (byte) 0;
  private final double offset;
  private final double length;
  private final boolean enabled;
  private final byte kind;
  private final double radius;
  public static final byte KIND_START = (byte) 1;
  public static final byte KIND_END = (byte) 2;
  /**
   * Null until setBounds is called, so getBounds may return null.
   */
  private Segment bounds;

  /**
   * Gives index 0, offset 0, disabled and KIND_NONE.
   */
  Endpoint(double length,double radius) {
    this(0,0d,length,false,Endpoint.KIND_NONE,radius);
  }

  public Endpoint(int index, double offset, double length, boolean enabled, byte kind, double radius) {
    this.index = index;
    this.offset = offset;
    // Length is stored as its absolute value, so -5 and 5 both give 5.
    this.length = Math.abs(length);
    this.enabled = enabled;
    this.kind = kind;
    this.radius = radius;
  }

  public int getIndex() {
    return this.index;
  }

  public double getOffset() {
    return this.offset;
  }

  public double getLength() {
    return this.length;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public byte getKind() {
    return this.kind;
  }

  public double getRadius() {
    return this.radius;
  }

  /**
   * Replaces any earlier segment with a new one from (x1,y1) to (x2,y2).
   */
  void setBounds(double x1, double y1, double x2, double y2) {
    this.bounds = new Segment(new Point(x1,y1),new Point(x2,y2));
  }

  Segment getBounds() {
    return this.bounds;
  }
}
