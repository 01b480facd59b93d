package app.table;

import java.awt.Color;

/**
 * A node shown in a view, around which handles are painted.
 */
public class NodeView extends NodeContext {
  static boolean controlFlag;

  public NodeView(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  public static Color getHandleColor() {
    return Color.BLACK;
  }
}
