package app.layout;

import app.geom.Canvas;
import app.geom.LabelModel;
import app.graph.PointList;

/**
 * Keeps the given label model as the state and hands it back as the label's model. Nothing asks
 * it for an initial value or a descriptor, and it has no rule for them.
 */
public class DefaultLabelFactory implements LabelFactory {
    public Object createInitialValue() {
        throw new UnsupportedOperationException();
    }

    public LabelModel createLabelModel(Canvas canvas, Bounds bounds, Object props) {
        return (LabelModel) props;
    }

    public PointList createLabelDescriptor(NodeInfoHolder descriptor, Bounds bounds) {
        throw new UnsupportedOperationException();
    }

    public Object createState(LabelModel model, Bounds bounds) {
        return model;
    }
}
