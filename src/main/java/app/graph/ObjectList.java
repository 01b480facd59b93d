package app.graph;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * Doubly linked list of ListCells that is also a java.util.List. Unlinking a cell keeps its next,
 * so a cursor standing on it still advances. sort is stable.
 */
public class ObjectList extends AbstractList {
    ListCell head;
    ListCell tail;
    int size;

    public ObjectList() {
    }

    public ObjectList(Collection c) {
        addAll(c);
    }

    public int size() {
        return size;
    }

    ListCell cellAt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        ListCell c = head;
        for (int i = 0; i < index; i++) {
            c = c.next;
        }
        return c;
    }

    public Object get(int index) {
        return cellAt(index).value;
    }

    public void add(int index, Object element) {
        if (index == size) {
            append(element);
        } else {
            insert(element, cellAt(index));
        }
    }

    public Object remove(int index) {
        ListCell c = cellAt(index);
        unlink(c);
        return c.value;
    }

    /** Stable sort; the cells stay, their values are rewritten in order. */
    public void sort(Comparator c) {
        Object[] a = toArray();
        Arrays.sort(a, c);
        int i = 0;
        for (ListCell cell = head; cell != null; cell = cell.next) {
            cell.value = a[i++];
        }
        modCount++;
    }

    public ListCell append(Object o) {
        ListCell c = new ListCell(o);
        c.prev = tail;
        if (tail == null) {
            head = c;
        } else {
            tail.next = c;
        }
        tail = c;
        size++;
        modCount++;
        return c;
    }

    public void append(ObjectList other) {
        addAll(other);
    }

    public ListCell addLast(Object o) {
        return append(o);
    }

    public ListCell addFirst(Object o) {
        return insert(o, head);
    }

    /** Inserts o before the given cell (at the end if it is null) and returns the new cell. */
    public ListCell insert(Object o, PointNode before) {
        ListCell b = (ListCell) before;
        if (b == null) {
            return append(o);
        }
        ListCell c = new ListCell(o);
        c.next = b;
        c.prev = b.prev;
        if (b.prev == null) {
            head = c;
        } else {
            b.prev.next = c;
        }
        b.prev = c;
        size++;
        modCount++;
        return c;
    }

    /** Takes the cell out; it keeps its next. */
    void unlink(ListCell c) {
        if (c.prev == null) {
            head = c.next;
        } else {
            c.prev.next = c.next;
        }
        if (c.next == null) {
            tail = c.prev;
        } else {
            c.next.prev = c.prev;
        }
        c.prev = null;
        size--;
        modCount++;
    }

    public ListCell first() {
        return head;
    }

    public ListCell firstCell() {
        return first();
    }

    public ListCell getHead() {
        return first();
    }

    public ListCell firstEntry() {
        return first();
    }

    public ListCell next(PointNode cell) {
        return ((ListCell) cell).next;
    }

    /** The first cell whose value equals o, or null. */
    public ListCell nodeAt(Object o) {
        for (ListCell c = head; c != null; c = c.next) {
            if (o.equals(c.value)) {
                return c;
            }
        }
        return null;
    }

    public Object removeNode(PointNode cell) {
        unlink((ListCell) cell);
        return cell.value();
    }

    public Object removeCell(ListNode cell) {
        return removeNode((ListCell) cell);
    }

    public Object remove(ObjectCursor cursor) {
        return removeNode(cursor.cell);
    }

    /** Replaces the value held by the cell. */
    public void setValue(PointNode cell, Object value) {
        ((ListCell) cell).value = value;
    }

    public Object elementAt(int index) {
        return get(index);
    }

    public Object elementOf(ListCell cell) {
        return cell.value;
    }

    public ObjectCursor cursor() {
        return new ObjectCursor(head);
    }
}
