package app.layout;

/**
 * Marker of a stage that lays out labels.
 */
public interface LabelStage {
}
