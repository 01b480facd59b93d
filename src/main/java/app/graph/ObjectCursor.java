package app.graph;

/** Cursor over a chain of list cells; ok(), valid() and hasNext() all mean "on an element". */
public class ObjectCursor {
    ListCell cell;

    public ObjectCursor(ListCell first) {
        this.cell = first;
    }

    public boolean ok() {
        return cell != null;
    }

    public boolean valid() {
        return ok();
    }

    public boolean hasNext() {
        return ok();
    }

    public Object current() {
        return cell.value;
    }

    public void advance() {
        cell = cell.next;
    }
}
