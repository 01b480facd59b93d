package app.geom;

/** A flat obstacle profile: the range from..to at the height at. */
public class Vec3 extends Rect {
    public Vec3(double from, double to, double at) {
        super(from, to, at, at);
    }
}
