package app.table;

/**
 * An undoable change.
 */
interface StateChange {
  void apply();

  void revert();
}
