package app.layout.edge;

/**
 * A sort value of an edge.
 */
class EdgeKey {
  private final double value;

  EdgeKey(double value) {
    this.value = value;
  }

  double getValue() {
    return value;
  }
}
