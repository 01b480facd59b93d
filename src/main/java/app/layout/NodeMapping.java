package app.layout;

/**
 * Owner of OriginalNodeMap, which maps nodes to their originals.
 */
class NodeMapping {
}
