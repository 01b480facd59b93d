/*
 * Wraps a string that toString returns unchanged.
 */
package app.table;

final class NamedToken {
  private final String text;

  NamedToken(String text) {
    this.text=text;
  }

  public String toString() {
    return this.text;
  }
}
