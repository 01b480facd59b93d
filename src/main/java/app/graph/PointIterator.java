package app.graph;

/** Cursor over a PointList; next() returns the current value WITHOUT moving, advance() moves. */
public class PointIterator extends ObjectCursor {
    public PointIterator(ListCell first) {
        super(first);
    }

    public Object next() {
        return current();
    }
}
