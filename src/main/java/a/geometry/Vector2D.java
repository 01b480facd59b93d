package a.geometry;

/**
 * A mutable 2D direction vector.
 */
public class Vector2D {
  private double x;
  private double y;

  public Vector2D(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return this.x;
  }

  public double getY() {
    return this.y;
  }

  /**
   * Scales this vector to length 1 in place.
   */
  public void normalize() {
    double len = Math.sqrt(this.x * this.x + this.y * this.y);
    this.x /= len;
    this.y /= len;
  }
}
