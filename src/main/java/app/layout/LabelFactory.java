package app.layout;

import app.geom.Canvas;
import app.geom.LabelModel;
import app.graph.PointList;

public interface LabelFactory {
    Object createInitialValue();

    LabelModel createLabelModel(Canvas canvas, Bounds bounds, Object props);

    PointList createLabelDescriptor(NodeInfoHolder descriptor, Bounds bounds);

    /**
     * The returned state is what createLabelModel later receives as props.
     */
    Object createState(LabelModel model, Bounds bounds);
}
