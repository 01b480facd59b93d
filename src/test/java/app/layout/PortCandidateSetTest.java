/*
 * Checks how a candidate set counts capacity. Each add contributes its count, the total stops at
 * Integer.MAX_VALUE instead of overflowing, and removing an entry drops it from the view but not
 * from the capacity.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Iterator;
import org.junit.jupiter.api.Test;

class PortCandidateSetTest {
    private final EdgeLabel a = EdgeLabel.of(1);
    private final EdgeLabel b = EdgeLabel.of(2);
    private final EdgeLabel c = EdgeLabel.of(0.0, 5.0, 4);

    @Test
    void capacityIsTheSumOfTheCounts() {
        PortCandidateSet set = new PortCandidateSet();
        set.addCandidate(a);
        set.addCandidates(b, 1);
        set.addCandidates(c, 2);
        // One from addCandidate, plus 1 and 2 from the two counted adds, gives 4.
        assertEquals(4, set.getCapacity());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> set.addCandidates(a, 0));
        assertEquals("Capacity must be > 0: 0", e.getMessage());
        assertEquals(4, set.getCapacity());
        CandidateView view = set.view();
        // The view holds one entry per add call, three here, not one per unit of capacity, and it
        // rejects changes.
        assertEquals(3, view.size());
        assertThrows(UnsupportedOperationException.class, () -> view.add(b));
    }

    @Test
    void capacityIsClampedToInt() {
        PortCandidateSet set = new PortCandidateSet();
        set.addCandidates(a, Integer.MAX_VALUE);
        set.addCandidates(b, Integer.MAX_VALUE);
        // Two counts of Integer.MAX_VALUE would wrap around in int arithmetic, so the total is
        // held at the maximum.
        assertEquals(2147483647, set.getCapacity());
    }

    @Test
    void removingAnEntryKeepsTheCapacity() {
        PortCandidateSet set = new PortCandidateSet();
        set.addCandidate(a);
        set.addCandidates(c, 2);
        Iterator it = set.candidateIterator();
        PortCandidate first = (PortCandidate) it.next();
        PortCandidate second = (PortCandidate) it.next();
        set.removeCandidate(first);
        // Capacity still counts the removed entry: 1 + 2 = 3.
        assertEquals(3, set.getCapacity());
        assertEquals(1, set.view().size());
        assertSame(second, set.view().get(0));
        // only the entries themselves are found, by identity
        set.removeCandidate(new PortCandidateEntry(c, 2));
        assertEquals(1, set.view().size());
    }
}
