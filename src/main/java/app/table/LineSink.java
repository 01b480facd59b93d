package app.table;

import java.awt.geom.Line2D;

/**
 * Receives lines one at a time; the line object may be reused by the caller after the call.
 */
interface LineSink {
  void addLine(Line2D line);
}
