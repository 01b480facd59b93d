package app.layout;

/**
 * Holds the items that CandidateComparator and NodeXComparator order.
 */
class CandidateSorter {
    private final sortKey[] items;

    CandidateSorter(sortKey[] items) {
        this.items = items;
    }

    static sortKey[] getItems(CandidateSorter sorter) {
        return sorter.items;
    }
}
