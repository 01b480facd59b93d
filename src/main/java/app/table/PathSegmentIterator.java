/*
 * Walks a linked chain of PathSegment nodes through their next field as a PathIterator, with a
 * fixed winding rule.
 */
package app.table;

import java.awt.geom.PathIterator;

final class PathSegmentIterator implements PathIterator {
  private PathSegment segment;
  private final int windingRule;

  PathSegmentIterator(PathSegment segment, int windingRule) {
    this.windingRule = windingRule;
    this.segment = segment;
  }

  public int currentSegment(float[] coords) {
    return this.segment.currentSegment(coords);
  }

  public int currentSegment(double[] coords) {
    return this.segment.currentSegment(coords);
  }

  public int getWindingRule() {
    return this.windingRule;
  }

  /**
   * Done once next has passed the last segment; calling next or currentSegment after that throws
   * NullPointerException.
   */
  public boolean isDone() {
    return this.segment == null;
  }

  public void next() {
    this.segment = this.segment.next;
  }
}
