package app.table;

import java.awt.geom.Point2D;

/**
 * The state of an edit: whether it is active, and its origin, scale, offset and anchor.
 */
class EditState {
  private boolean active;
  private Point2D origin;
  private double scale;
  private Point2D offset;
  private Point2D anchor;

  boolean isActive() {
    return this.active;
  }

  void setActive(boolean active) {
    this.active = active;
  }

  Point2D getOrigin() {
    return this.origin;
  }

  void setOrigin(Point2D origin) {
    this.origin = origin;
  }

  double getScale() {
    return this.scale;
  }

  void setScale(double scale) {
    this.scale = scale;
  }

  Point2D getOffset() {
    return this.offset;
  }

  void setOffset(Point2D offset) {
    this.offset = offset;
  }

  Point2D getAnchor() {
    return this.anchor;
  }

  void setAnchor(Point2D anchor) {
    this.anchor = anchor;
  }
}
