/*
 * Immutable pairing of an item's ItemTraits with a PortSide2 side, read through static accessors.
 */
package app.layout;

class CandidatePair {

    private final ItemTraits traits;
    private final PortSide2 side;

    private CandidatePair(ItemTraits traits, PortSide2 side) {
        this.traits = traits;
        this.side = side;
    }

    /**
     * Delegates to the private constructor; only traits and side become part of the pair, so the tag
     * does not affect its contents.
     */
    CandidatePair(ItemTraits traits, PortSide2 side, CandidatePairTag tag) {
        this(traits, side);
    }

    static ItemTraits getTraits(CandidatePair pair) {
        return pair.traits;
    }

    static PortSide2 getSide(CandidatePair pair) {
        return pair.side;
    }
}
