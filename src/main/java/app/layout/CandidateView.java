package app.layout;

import java.util.List;

/**
 * A read-only list view of the entries (PortCandidates) of a PortCandidateSet.
 */
public interface CandidateView extends List {
}
