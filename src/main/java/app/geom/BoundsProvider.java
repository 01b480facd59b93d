package app.geom;

/** Something with a box. */
public interface BoundsProvider {
    Box getBounds();
}
