package app.layout;

/**
 * The shape of a node as GraphAccessor hands it out; it has no members.
 */
public interface NodeShape {
}
