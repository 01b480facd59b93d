package app.graph;

import java.util.Collection;

/** ObjectList of points (or other values) walked with a PointIterator. */
public class PointList extends ObjectList {
    public PointList() {
    }

    public PointList(Collection c) {
        super(c);
    }

    public PointIterator cursor() {
        return new PointIterator(head);
    }
}
