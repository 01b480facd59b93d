package app.graph;

/**
 * The one cell of ObjectList. A removed cell keeps its next, so a cursor standing on it can still
 * advance.
 */
public class ListCell implements PointNode, ListNode, ChainNode, ListEntry {
    Object value;
    ListCell next;
    ListCell prev;

    ListCell(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    public Object getValue() {
        return value;
    }

    public ListCell next() {
        return next;
    }

    public ListCell getNext() {
        return next;
    }
}
