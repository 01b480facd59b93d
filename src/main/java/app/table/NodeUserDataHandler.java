package app.table;

/**
 * Node component type: the user data handler of a node configuration.
 */
public interface NodeUserDataHandler {
}
