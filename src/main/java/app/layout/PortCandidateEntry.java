/*
 * A PortCandidate that pairs an EdgeLabel region with a connection count, which getSlot reports.
 * It keeps the count it was built with separately, so copies start from that initial count. Any
 * later value of connections does not carry over to a copy.
 */
package app.layout;

import app.table.InternedBits;

final class PortCandidateEntry implements PortCandidate {

    private static final long serialKey =
            InternedBits.register(7609598323795484497L, -9115342538376032793L, null).absorb(1179047328073L);

    EdgeLabel candidate;
    /**
     * Current count, open to package code and returned by getSlot; initialConnections keeps the
     * value from construction.
     */
    int connections;
    int initialConnections;

    PortCandidateEntry(EdgeLabel candidate, int connections) {
        this.candidate = candidate;
        this.initialConnections = connections;
        this.connections = connections;
    }

    /**
     * Copies start from the initial count: an entry built with 3 whose connections later drop to 1
     * yields a copy with connections 3.
     */
    public PortCandidateEntry(PortCandidateEntry other) {
        this(other.candidate, other.initialConnections);
    }

    public int getSlot() {
        return connections;
    }

    public EdgeLabel getRegion() {
        return candidate;
    }

    /**
     * Prints the current connections rather than the initial count, under the label
     * PortCandidateSet.Entry.
     */
    public String toString() {
        long local = serialKey ^ 0x344a0ab85bccL;
        return new StringBuffer()
                .append("PortCandidateSet.Entry(")
                .append("candidate=")
                .append(this.candidate)
                .append(", ")
                .append("connections=")
                .append(this.connections)
                .append(')')
                .toString();
    }
}
