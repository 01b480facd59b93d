package app.layout;

/**
 * How often a port candidate may still be used. The sort value is the starting count, so among
 * candidates the one with more room comes first.
 */
class CandidateUsage extends sortKey {
    private final PortCandidate candidate;
    int count;

    CandidateUsage(PortCandidate candidate, CandidateSelectorAccess access) {
        this.candidate = candidate;
        this.count = candidate.getSlot();
        this.value = count;
    }

    static EdgeLabel getCandidate(CandidateUsage usage) {
        return usage.candidate.getRegion();
    }
}
