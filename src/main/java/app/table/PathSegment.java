/*
 * Holds one path element and copies as many coordinates as its type uses into the caller's float
 * or double array, as PathIterator does.
 */
package app.table;

import java.awt.geom.PathIterator;

/**
 * One element of a path (a PathIterator SEG_* type and its coordinates), linked to the next.
 */
class PathSegment {
  private final int type;
  private final double[] coords;
  PathSegment next;

  PathSegment(int type, double[] coords) {
    this.type = type;
    this.coords = coords;
  }

  public int currentSegment(float[] c) {
    for (int i = count(this.type) - 1; i >= 0; i--) {
      c[i] = (float) this.coords[i];
    }
    return this.type;
  }

  public int currentSegment(double[] c) {
    System.arraycopy(this.coords, 0, c, 0, count(this.type));
    return this.type;
  }

  /**
   * Two values per point, so SEG_QUADTO gives 4 and SEG_CUBICTO 6; SEG_CLOSE and unknown types
   * copy nothing.
   */
  private static int count(int type) {
    switch (type) {
      case PathIterator.SEG_MOVETO:
      case PathIterator.SEG_LINETO:
        return 2;
      case PathIterator.SEG_QUADTO:
        return 4;
      case PathIterator.SEG_CUBICTO:
        return 6;
      default:
        return 0;
    }
  }
}
