/*
 * Tests three small grid parts: a segment group that merges its port keys into one key, port
 * offsets that depend on how neighbouring keys face, and a step counter that fires at growing
 * intervals. The key helper always builds keys for edge id 3 with index 1.
 */
package app.planner.grid;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.PortSide2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class GridPartsTest {
    private static PortOrientationKeys key(PortSide2 side, Range extent, Range range) {
        PortOrientationKeys k = new PortOrientationKeys(null, 3, side, null, extent, range, null);
        k.setIndex((byte) 1);
        return k;
    }

    @Test
    void segmentGroupUnitesExtentsAndRanges() {
        PortOrientationKeys k1 = key(PortSide2.EAST, new Range(0, 10), new Range(5, 8));
        PortOrientationKeys k2 = key(PortSide2.WEST, null, new Range(2, 6));
        SegmentGroup group = new SegmentGroup(new Range(0, 1), Arrays.asList(new Object[] {k1, k2}));
        assertEquals(0, group.hashCode());
        // The united key keeps edge id 3, the first key's side and the shared index. Extents 0..10
        // and none unite to 0..10, and ranges 5..8 and 2..6 unite to 2..8.
        group.computeBounds();
        PortOrientationKeys u = group.getGroup();
        assertEquals(3, u.getEdgeId());
        assertEquals(PortSide2.EAST, u.getSide());
        assertEquals(1, u.getIndex());
        assertEquals(0, u.getExtent().getMin());
        assertEquals(10, u.getExtent().getMax());
        assertEquals(2, u.getRange().getMin());
        assertEquals(8, u.getRange().getMax());

        k2.setIndex((byte) 2);
        SegmentGroup point = new SegmentGroup(null, Arrays.asList(new Object[] {
                key(PortSide2.NORTH, new Range(4, 4), new Range(0, 1)), k2}));
        point.computeBounds();
        assertNull(point.getGroup().getExtent(), "an extent without length is dropped");
        assertEquals(0, point.getGroup().getIndex(), "the index is kept only when all share it");
    }

    @Test
    void portOffsetsFollowTheNeighboursFacing() {
        PortOrientationKeys w = key(PortSide2.WEST, null, null), n = key(PortSide2.NORTH, null, null);
        PortOrientationKeys e = key(PortSide2.EAST, null, null), s = key(PortSide2.SOUTH, null, null);
        PortOffsets a = new PortOffsets(w, n, e);
        // Keys WEST, NORTH and EAST give offsets 1 and 1, while NORTH, SOUTH and no third key give
        // 1 and 0.
        assertEquals(1, a.getUpOffset());
        assertEquals(1, a.getDownOffset());
        PortOffsets b = new PortOffsets(n, s, null);
        assertEquals(1, b.getUpOffset());
        assertEquals(0, b.getDownOffset());
    }

    @Test
    void stepCounterFiresAtGrowingGapsAndNeverAfterASkip() {
        StepCounter counter = new StepCounter(10);
        List fired = new ArrayList();
        for (long i = 1; i <= 160; ++i) {
            if (counter.advance(i)) {
                fired.add(Long.valueOf(i));
            }
        }
        // The gaps between firings grow by 10 each time: 10, 20, 30, 40, 50.
        assertEquals(Arrays.asList(new Long[] {10L, 20L, 40L, 70L, 110L, 160L}), fired);
        StepCounter skipped = new StepCounter(10);
        // Starting at 11 jumps past the first target of 10, and the counter then stays silent at
        // 20 too.
        assertFalse(skipped.advance(11));
        assertFalse(skipped.advance(10 + 10));
    }
}
