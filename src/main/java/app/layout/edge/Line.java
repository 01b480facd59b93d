package app.layout.edge;

/**
 * A straight line from (x1, y1) to (x2, y2).
 */
class Line {
  final double x1, y1, x2, y2;

  Line(double x1, double y1, double x2, double y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }
}
