/*
 * Mutable pair of an integer position and a flipped flag.
 */
package app.layout;

import app.table.InternedBits;

public class PositionedFlag {
    private int position;
    private boolean flipped;
    private static final long SEED = InternedBits.register(-3572853462702035083L, -555470264534086066L, null).absorb(255797324523682L);

    public PositionedFlag(int position, boolean flipped) {
        this.position = position;
        this.flipped = flipped;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Only this setter checks the value: a negative position throws IllegalArgumentException
     * naming it, and the old position is kept.
     */
    public void setPosition(int position) {
        long key = SEED ^ 0x86c39914846L;
        if(position < 0) {
            throw new IllegalArgumentException(new StringBuffer().append("Negative position: ").append(position).toString());
        } else {
            this.position = position;
        }
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
