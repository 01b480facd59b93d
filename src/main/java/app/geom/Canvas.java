package app.geom;

/** Where label models are drawn. */
public interface Canvas {
}
