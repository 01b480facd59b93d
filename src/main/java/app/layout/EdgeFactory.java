package app.layout;

import app.geom.Canvas;
import app.geom.LabelModel;

/**
 * Builds the state and label model of an edge label from the edge's path and the boxes of its
 * end nodes.
 */
public interface EdgeFactory {
    /**
     * The returned state is what createLabelModel later receives as props.
     */
    Object createState(LabelModel model, PathView path, Bounds source, Bounds target);

    LabelModel createLabelModel(Canvas canvas, PathView path, Bounds source, Bounds target, Object props);
}
