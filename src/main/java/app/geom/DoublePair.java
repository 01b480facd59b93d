/*
 * Holds two final doubles as public fields, with no accessors and with Object's equality and
 * hashing.
 */
package app.geom;

/** Two doubles. */
public class DoublePair {
    public final double first;
    public final double second;

    public DoublePair(double first, double second) {
        this.first = first;
        this.second = second;
    }
}
