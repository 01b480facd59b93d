package app.layout;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.graph.PointList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class LabelCandidateSelector {
    private final PointList candidates;
    private final HashMap usageCounts;

    public LabelCandidateSelector() {
        this(null);
    }

    /**
     * With a null iterator, which the public constructor passes, nothing is tracked, so no
     * candidate is restricted or counted.
     */
    private LabelCandidateSelector(Iterator candidateIterator) {
        boolean disableReroute = Layout.disableReroute;
        candidates = new PointList();
        usageCounts = new HashMap();
        if (candidateIterator != null) {
            while (candidateIterator.hasNext()) {
                PortCandidate candidate = (PortCandidate) candidateIterator.next();
                CandidateUsage usage = new CandidateUsage(candidate, null);
                candidates.add(usage);
                usageCounts.put(candidate.getRegion(), usage);
                if (disableReroute) {
                    return;
                }
                if (disableReroute) {
                    break;
                }
            }
            // Sorting fixes the order in which retainAvailable returns candidates.
            candidates.sort(new CandidateComparator(null));
        }
    }

    /**
     * A forced position from candidateData wins over the port position that LabelFallback
     * computes; it only matters for fixed candidates under a strong constraint. No candidates
     * gives a created one. None matching the constraint gives the cheapest available candidate, or
     * a created one if there is none. An unconstrained end that allows any candidate prefers the
     * cheapest available one. Otherwise the cheapest matching candidate is taken.
     */
    private EdgeLabel selectCandidate(Edge edge, boolean isSource, Layout layout, PortMapping candidateData) {
        PortPlacement constraint = getLabelConstraint(edge, layout, isSource);
        Point forcedPosition = (Point) (isSource ? PortMapping.getSourcePositions(candidateData).get(edge) : PortMapping.getTargetPositions(candidateData).get(edge));
        Point preferredPosition = forcedPosition != null ? forcedPosition : LabelFallback.getPortPosition(edge, layout, isSource);
        Collection candidates = collectCandidates(edge, layout, isSource, candidateData);
        if (candidates == null || candidates.isEmpty()) {
            return LabelFallback.createCandidate(constraint, layout, edge, isSource, candidateData);
        }
        Collection filtered = filterCandidates(candidates, constraint, preferredPosition);
        if (filtered.isEmpty()) {
            Collection available = retainAvailable(candidates);
            EdgeLabel fallback = takeBestCandidate(available);
            return fallback != null ? fallback : LabelFallback.createCandidate(constraint, layout, edge, isSource, candidateData);
        }
        // With no constraint the filter kept every candidate, so this step differs from the last
        // one only by limiting the choice to tracked candidates; if none of those is usable, all
        // candidates are tried.
        if (constraint == null && PortMapping.allowsAnyCandidate(candidateData, edge, isSource)) {
            Collection available = retainAvailable(candidates);
            EdgeLabel fallback = takeBestCandidate(available);
            if (fallback != null) {
                return fallback;
            }
        }
        return takeBestCandidate(filtered);
    }

    private static PortPlacement getLabelConstraint(Edge edge, Layout layout, boolean isSource) {
        return isSource ? PortPlacement.getSourceConfig(layout, edge) : PortPlacement.getTargetConfig(layout, edge);
    }

    /**
     * Keeps the input order; a null constraint keeps everything.
     */
    private Collection filterCandidates(Collection candidates, PortPlacement constraint, Point preferredPosition) {
        boolean disableReroute = Layout.disableReroute;
        Collection filtered = new ArrayList();
        Iterator candidateIterator = candidates.iterator();
        while (candidateIterator.hasNext()) {
            EdgeLabel candidate = (EdgeLabel) candidateIterator.next();
            if (constraint != null && !matchesConstraint(candidate, constraint, preferredPosition)) {
                continue;
            }
            filtered.add(candidate);
            if (disableReroute) {
                break;
            }
        }
        return filtered;
    }

    /**
     * Returns the input candidates that are still tracked, in the sorted order of the tracked list
     * rather than the input order. If nothing is tracked, the input collection itself is returned.
     * If some candidates are tracked but none of the input is among them, the result is empty and
     * takeBestCandidate then returns null.
     */
    private Collection retainAvailable(Collection candidates) {
        boolean disableReroute = Layout.disableReroute;
        ArrayList available = new ArrayList();
        if (this.candidates.isEmpty()) {
            return candidates;
        }
        HashSet candidateSet = new HashSet(candidates);
        Iterator candidateIterator = this.candidates.iterator();
        while (candidateIterator.hasNext()) {
            CandidateUsage usage = (CandidateUsage) candidateIterator.next();
            EdgeLabel candidate = CandidateUsage.getCandidate(usage);
            if (candidateSet.contains(candidate)) {
                available.add(candidate);
                if (disableReroute) {
                    break;
                }
            }
        }
        return available;
    }

    /**
     * A strong constraint accepts only a fixed candidate whose coordinates equal the preferred
     * position exactly; a fixed candidate at (3.0, 0.0) fails a preferred position of (3.0, 0.5).
     * Separately, the side must equal the constraint's side unless the constraint allows any side.
     */
    private boolean matchesConstraint(EdgeLabel candidate, PortPlacement constraint, Point preferredPosition) {
        int side = candidate.getSide((byte) 0);
        double offsetX = candidate.isFixed() ? candidate.getX((byte) 0, 4) : 0.0;
        double offsetY = candidate.isFixed() ? candidate.getY((byte) 0, 4) : 0.0;
        return (!constraint.isStrong() || (candidate.isFixed() && offsetX == preferredPosition.x && offsetY == preferredPosition.y))
                && (constraint.isAtAnySide() || side == constraint.getSide());
    }

    /**
     * Picks the lowest-cost candidate by maximising the negated cost. Because the comparison is
     * strict, the first of several equal-cost candidates wins: costs 4, 2, 2 select the second
     * candidate. Candidates without a usage entry are never excluded and never counted, and an
     * empty collection yields null.
     */
    private EdgeLabel takeBestCandidate(Collection candidates) {
        boolean disableReroute = Layout.disableReroute;
        EdgeLabel bestCandidate = null;
        double bestValue = -Double.MAX_VALUE;
        Iterator candidateIterator = candidates.iterator();
        CandidateUsage bestUsage;
        while (true) {
            if (candidateIterator.hasNext()) {
                EdgeLabel candidate = (EdgeLabel) candidateIterator.next();
                CandidateUsage usage = (CandidateUsage) usageCounts.get(candidate);
                bestUsage = usage;
                if (disableReroute) {
                    break;
                }
                // candidates whose usage count is used up are skipped
                if (bestUsage != null && usage.count <= 0) {
                    continue;
                }
                double value = -candidate.getCost();
                if (!(value > bestValue)) {
                    continue;
                }
                bestValue = value;
                bestCandidate = candidate;
                if (!disableReroute) {
                    continue;
                }
            }
            bestUsage = (CandidateUsage) usageCounts.get(bestCandidate);
            break;
        }
        // Consumes the winner: a usage with count 1 drops to 0 and leaves the tracked list, so
        // retainAvailable stops offering it and later picks skip it.
        if (bestUsage != null) {
            bestUsage.count--;
            if (bestUsage.count <= 0) {
                this.candidates.remove(bestUsage);
            }
        }
        return bestCandidate;
    }

    /**
     * Can return null when neither the per-edge map nor the end node's PortCandidateSet supplies
     * anything; regions taken from the PortCandidateSet keep its iteration order.
     */
    private static Collection collectCandidates(Edge edge, Layout layout, boolean isSource, PortMapping portMapping) {
        boolean disableReroute = Layout.disableReroute;
        NodeMap candidateMap = isSource ? portMapping.getSourceCandidates() : portMapping.getTargetCandidates();
        Collection candidates = null;
        if (candidateMap != null) {
            candidates = (Collection) candidateMap.get(edge);
        }
        if (candidates == null || candidates.isEmpty()) {
            PortCandidateSet candidateSet = getLabelCandidateSet(isSource ? edge.source() : edge.target(), layout);
            if (candidateSet != null) {
                candidates = new ArrayList();
                Iterator candidateIterator = candidateSet.candidateIterator();
                while (candidateIterator.hasNext()) {
                    PortCandidate candidate = (PortCandidate) candidateIterator.next();
                    if (disableReroute) {
                        return candidates;
                    }
                    candidates.add(candidate.getRegion());
                }
            }
        }
        return candidates;
    }

    private static PortCandidateSet getLabelCandidateSet(Cell node, Layout layout) {
        NodeMap candidateMap = layout.getDataProvider(PortCandidateSet.DP_KEY);
        return candidateMap != null ? (PortCandidateSet) candidateMap.get(node) : null;
    }

    static EdgeLabel select(LabelCandidateSelector selector, Edge edge, boolean isSource, Layout layout, PortMapping candidateData) {
        return selector.selectCandidate(edge, isSource, layout, candidateData);
    }

    LabelCandidateSelector(Iterator candidateIterator, CandidateSelectorAccess access) {
        this(candidateIterator);
    }
}
