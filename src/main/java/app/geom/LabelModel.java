package app.geom;

/** A label's model, drawn on a canvas. */
public interface LabelModel {
    Canvas getCanvas();
}
