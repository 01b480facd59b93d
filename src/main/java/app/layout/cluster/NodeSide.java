package app.layout.cluster;

/**
 * The side of its source node that an edge leaves from.
 */
public final class NodeSide {

  public static final NodeSide LEFT = new NodeSide(true);
  public static final NodeSide RIGHT = new NodeSide(true);
  public static final NodeSide TOP = new NodeSide(false);
  public static final NodeSide BOTTOM = new NodeSide(false);

  private final boolean vertical;

  private NodeSide(final boolean vertical) {
    this.vertical = vertical;
  }

  public boolean matches(final NodeSide side) {
    return this == side;
  }

  /**
   * True for LEFT and RIGHT, the sides that run vertically.
   */
  public boolean isVertical() {
    return vertical;
  }
}
