package app.table;

/**
 * Stand-in for the interned-string scheme the callers' keys come from: it only mixes its
 * arguments into a long and decodes nothing.
 */
public class InternedBits {

  private final long bits;

  private InternedBits(long bits) {
    this.bits = bits;
  }

  public static InternedBits register(long high, long low, Object owner) {
    return new InternedBits(high * 31 + low);
  }

  public long absorb(long salt) {
    return bits ^ salt;
  }
}
