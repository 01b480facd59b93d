package app.table;

/**
 * toString returns the given text unchanged. Equality is by identity, because equals is not
 * overridden.
 */
final class NamedToken {
  private final String text;

  NamedToken(String y) {
    this.text=y;
  }

  public String toString() {
    return this.text;
  }
}
