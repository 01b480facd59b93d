package app.table;

/**
 * Node component type: the port candidate provider of a node configuration.
 */
public interface NodePortCandidateProvider {
}
