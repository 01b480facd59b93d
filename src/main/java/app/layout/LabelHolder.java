package app.layout;

/**
 * A label as GraphAccessor and NodeView hand it out; it has no members.
 */
public interface LabelHolder {
}
