/*
 * Comparator over sortKey objects that orders them by their value fields, passing the second key's
 * value first so the order Comparisons.compare gives is reversed.
 */
package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

class CandidateComparator implements Comparator {
    private final CandidateSorter outer;

    CandidateComparator(CandidateSorter outer) {
        this.outer = outer;
    }

    public int compare(Object first, Object second) {
        sortKey firstKey = (sortKey)first;
        sortKey secondKey = (sortKey)second;
        return Comparisons.compare(secondKey.value, firstKey.value);
    }
}
