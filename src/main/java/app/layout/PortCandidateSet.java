/*
 * Collects port candidates, each with a count, and keeps a running capacity. The candidates are
 * exposed through an iterator or a view over the same list, and the cost methods read the
 * candidate's region cost.
 */
package app.layout;

import app.graph.Edge;
import app.table.InternedBits;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PortCandidateSet {
    public static final Object DP_KEY = "y.layout.PortCandidateSet.DP_KEY";
    /**
     * Holds PortCandidateEntry objects, not the EdgeLabel values themselves.
     */
    private List candidates = new ArrayList();
    /**
     * Sum of every count added, kept as a long; getCapacity clamps it to int range.
     */
    private long capacity;
    static final Comparator ORDER = new CandidateOrder();
    private static final long SEED = InternedBits.register(529028294975512602L, 7357054697191321962L, null).absorb(207396137103056L);

    public void addCandidate(EdgeLabel candidate) {
        this.addCandidates(candidate, 1);
    }

    /**
     * A positive count raises the capacity by that count and appends one entry. A zero or negative
     * count throws IllegalArgumentException with the count in the message.
     */
    public void addCandidates(EdgeLabel candidate, int count) {
        boolean flag = Layout.controlFlag;
        long key = SEED ^ 0x20b417eac52eL;
        if(count > 0) {
            this.capacity += count;
            this.candidates.add(new PortCandidateEntry(candidate, count));
            if(!flag) {
                return;
            }
        }

        throw new IllegalArgumentException(new StringBuffer().append("Capacity must be > 0: ").append(count).toString());
    }

    /**
     * Clamps to int range: a total of 3000000000 returns 2147483647.
     */
    public int getCapacity() {
        return this.capacity > Integer.MAX_VALUE?Integer.MAX_VALUE:(int)this.capacity;
    }

    /**
     * Removal leaves the capacity unchanged.
     */
    public void removeCandidate(PortCandidate candidate) {
        int index = this.candidates.indexOf(candidate);
        if(index >= 0) {
            this.candidates.remove(index);
        }

    }

    public Iterator candidateIterator() {
        return this.candidates.iterator();
    }

    public CandidateView view() {
        return new CandidateListView(this, this.candidates);
    }

    /**
     * Fixed and non-fixed regions both return the region's cost.
     */
    protected double computeLength(PortCandidate candidate, Edge edge, boolean source, double x, double y) {
        if(candidate.getRegion().isFixed()) {
            return candidate.getRegion().getCost();
        }

        return candidate.getRegion().getCost();
    }

    /**
     * Returns the region cost negated.
     */
    protected double computeReverseLength(PortCandidate candidate, Edge edge, boolean source) {
        return -candidate.getRegion().getCost();
    }
}
