/*
 * Walks a chain of list cells from a given first cell and reads each value as an Edge. edge and
 * current return the same edge, and next moves one cell on.
 */
package app.graph;

/** Cursor over edges; next() advances. */
public class EdgeCursor extends ObjectCursor {
    public EdgeCursor(ListCell first) {
        super(first);
    }

    public Edge edge() {
        return (Edge) cell.value;
    }

    public Edge current() {
        return edge();
    }

    public void next() {
        advance();
    }
}
