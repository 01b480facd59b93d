package app.layout;

/**
 * An entry sorted by CandidateComparator, larger values first; position is the item's place.
 */
class sortKey {
    double value;
    java.awt.Point position;
}
