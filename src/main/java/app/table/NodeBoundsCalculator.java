package app.table;

/**
 * Node component type: the bounds calculator of a node configuration.
 */
public interface NodeBoundsCalculator {
}
