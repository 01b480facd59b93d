/*
 * Walks list cells from a given first cell and casts each value to Cell; next advances one cell.
 */
package app.graph;

/** Cursor over nodes; next() advances. */
public class NodeCursor extends ObjectCursor {
    public NodeCursor(ListCell first) {
        super(first);
    }

    public Cell node() {
        return (Cell) current();
    }

    public void next() {
        advance();
    }
}
