package app.layout.edge;

import app.graph.Edge;

/**
 * An edge crossing a span at a position along it.
 */
class Crossing {
  Edge edge;
  double position;
  byte level;
  boolean out;

  Crossing(Edge edge, double position, byte level, boolean out) {
    this.edge = edge;
    this.position = position;
    this.level = level;
    this.out = out;
  }
}
