package app.layout.edge;

/**
 * The two sort keys an EdgeSorter keeps per edge.
 */
class EdgeInfo {
  private final double primaryKey;
  private final double secondaryKey;

  EdgeInfo(double primaryKey, double secondaryKey) {
    this.primaryKey = primaryKey;
    this.secondaryKey = secondaryKey;
  }

  static double getPrimaryKey(EdgeInfo info) {
    return info.primaryKey;
  }

  static double getSecondaryKey(EdgeInfo info) {
    return info.secondaryKey;
  }
}
