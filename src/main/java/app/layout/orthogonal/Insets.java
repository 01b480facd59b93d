package app.layout.orthogonal;

/**
 * Space kept free on the sides of a node or an edge piece.
 */
public class Insets {

  private double left;
  private double top;
  private double right;
  private double bottom;

  public double getLeft() {
    return left;
  }

  public double getTop() {
    return top;
  }

  public double getBottom() {
    return bottom;
  }

  public void setLeft(final double left) {
    this.left = left;
  }

  public void setTop(final double top) {
    this.top = top;
  }

  public void setRight(final double right) {
    this.right = right;
  }
}
