/*
 * Undoable change that copies active flag, origin, scale, offset and anchor from source to target
 * on apply; revert only deactivates target and leaves the copied values in place.
 */
package app.table;

final class StateCopier implements StateChange {
  private final EditState target;
  private final EditState source;

  public StateCopier(EditState target, EditState source) {
    this.target = target;
    this.source = source;
  }

  public void revert() {
    this.target.setActive(false);
  }

  public void apply() {
    this.target.setActive(this.source.isActive());
    this.target.setOrigin(this.source.getOrigin());
    this.target.setScale(this.source.getScale());
    this.target.setOffset(this.source.getOffset());
    this.target.setAnchor(this.source.getAnchor());
  }
}
