/*
 * Creates PortCandidate objects: an empty one, one for an edge and direction, or one bounded by a
 * distance range.
 */
package app.layout;

import app.graph.Edge;

public interface CandidateSetFactory {

    PortCandidate createEmpty();

    PortCandidate createCandidateSet(Edge edge, boolean forward, int width);

    PortCandidate createCandidate(Edge edge, boolean forward, double minimumDistance, double maximumDistance, int width);
}
