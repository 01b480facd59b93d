package app.layout;

import app.util.Ints;

import java.util.Comparator;

class NodeXComparator implements Comparator {
    private final CandidateSorter sorter;

    NodeXComparator(CandidateSorter sorter) {
        this.sorter = sorter;
    }

    /**
     * The arguments are indexes into the sorter's items, ordered by position.x ascending.
     */
    public int compare(Object o1, Object o2) {
        Integer i1 = (Integer) o1;
        Integer i2 = (Integer) o2;
        return Ints.compare(CandidateSorter.getItems(sorter)[i1.intValue()].position.x, CandidateSorter.getItems(sorter)[i2.intValue()].position.x);
    }
}
