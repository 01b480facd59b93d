package app.routing;

/**
 * Type only: NodeView reports no label.
 */
interface LabelHolder {
}
