package app.layout.edge;

/**
 * Control flag of this package's sweep code; it stays 0.
 */
class LayoutConfig {
  static int sweepFlag;
}
