package app.layout;

import app.geom.Canvas;
import app.geom.LabelModel;
import app.geom.Point;
import app.graph.PointList;

/**
 * Keeps the given label model as the state and hands it back as the label's model; there is no
 * state before that.
 */
public class DefaultLabelFactory implements LabelFactory {
    public Object createInitialValue() {
        return null;
    }

    public LabelModel createLabelModel(Canvas canvas, Bounds bounds, Object props) {
        return (LabelModel) props;
    }

    /**
     * The corners of the box, clockwise from the top left.
     */
    public PointList createLabelDescriptor(NodeInfoHolder descriptor, Bounds bounds) {
        PointList corners = new PointList();
        corners.add(new Point(bounds.getX(), bounds.getY()));
        corners.add(new Point(bounds.getX() + bounds.getWidth(), bounds.getY()));
        corners.add(new Point(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight()));
        corners.add(new Point(bounds.getX(), bounds.getY() + bounds.getHeight()));
        return corners;
    }

    public Object createState(LabelModel model, Bounds bounds) {
        return model;
    }
}
