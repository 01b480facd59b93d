package app.layout;

import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders PortCandidates by the cost of their regions, cheapest first.
 */
class CandidateOrder implements Comparator {
    public int compare(Object first, Object second) {
        return Comparisons.compare(((PortCandidate) first).getRegion().getCost(), ((PortCandidate) second).getRegion().getCost());
    }
}
