package app.layout;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only view of a candidate set's entry list; it follows later changes to the set, and every
 * change through the view throws UnsupportedOperationException.
 */
class CandidateListView extends AbstractList implements CandidateView {
    private final List entries;

    CandidateListView(PortCandidateSet set, List entries) {
        this.entries = entries;
    }

    public Object get(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }
}
