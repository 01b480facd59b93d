package app.layout.edge;

/**
 * A stretch lower..upper of a sweep line that lies between low and high across it.
 */
class Span {
  protected double lower, upper;
  protected double low, high;
  protected boolean closed;

  Span(double lower, double upper, double low, double high, boolean closed) {
    this.lower = lower;
    this.upper = upper;
    this.low = low;
    this.high = high;
    this.closed = closed;
  }

  public double getLower() {
    return lower;
  }

  public double getUpper() {
    return upper;
  }
}
