/*
 * Candidate that gives a region, as an EdgeLabel, and an integer slot.
 */
package app.layout;

public interface PortCandidate {
    EdgeLabel getRegion();

    int getSlot();
}
