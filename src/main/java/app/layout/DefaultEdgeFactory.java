package app.layout;

import app.geom.Canvas;
import app.geom.LabelModel;

/**
 * Keeps the given label model as the state and hands it back as the label's model.
 */
public class DefaultEdgeFactory implements EdgeFactory {
    public Object createState(LabelModel model, PathView path, Bounds source, Bounds target) {
        return model;
    }

    public LabelModel createLabelModel(Canvas canvas, PathView path, Bounds source, Bounds target, Object props) {
        return (LabelModel) props;
    }
}
