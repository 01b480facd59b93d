package app.routing;

/**
 * The kind of a layer entry.
 */
enum LayerKind {
   NODE
}
