package app.layout;

import app.graph.CellMap;
import app.graph.Edge;
import app.graph.NodeMap;

/**
 * Per-edge port data for LabelCandidateSelector: the candidates of each end (edge to Collection of
 * EdgeLabel), positions forced on each end (edge to Point), an element mapping read through
 * DefaultingMap, and whether an unconstrained end may take any available candidate.
 */
public class PortMapping {
    private final NodeMap mapping;
    private final boolean anyCandidate;
    private final CellMap sourceCandidates = new CellMap();
    private final CellMap targetCandidates = new CellMap();
    private final CellMap sourcePositions = new CellMap();
    private final CellMap targetPositions = new CellMap();

    public PortMapping(NodeMap mapping, boolean anyCandidate) {
        this.mapping = mapping;
        this.anyCandidate = anyCandidate;
    }

    public CellMap getSourceCandidates() {
        return sourceCandidates;
    }

    public CellMap getTargetCandidates() {
        return targetCandidates;
    }

    static NodeMap getMapping(PortMapping portMapping) {
        return portMapping.mapping;
    }

    static CellMap getSourcePositions(PortMapping portMapping) {
        return portMapping.sourcePositions;
    }

    static CellMap getTargetPositions(PortMapping portMapping) {
        return portMapping.targetPositions;
    }

    static boolean allowsAnyCandidate(PortMapping portMapping, Edge edge, boolean source) {
        return portMapping.anyCandidate;
    }
}
