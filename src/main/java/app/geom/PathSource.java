package app.geom;

/** A path whose box can be asked for. */
public interface PathSource extends BoundsProvider {
}
