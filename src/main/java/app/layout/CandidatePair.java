/*
 * Immutable pairing of an ItemTraits port with a PortSide2 node, read through static accessors.
 */
package app.layout;

class CandidatePair {

    private final ItemTraits port;
    private final PortSide2 node;

    private CandidatePair(ItemTraits port, PortSide2 node) {
        this.port = port;
        this.node = node;
    }

    /**
     * Delegates to the private constructor; only port and node become part of the pair, so the tag
     * does not affect its contents.
     */
    CandidatePair(ItemTraits port, PortSide2 node, CandidatePairTag tag) {
        this(port, node);
    }

    static ItemTraits getPort(CandidatePair pair) {
        return pair.port;
    }

    static PortSide2 getNode(CandidatePair pair) {
        return pair.node;
    }
}
