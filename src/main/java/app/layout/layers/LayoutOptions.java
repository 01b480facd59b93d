package app.layout.layers;

/**
 * Data provider keys for layer options.
 */
public class LayoutOptions {
    /**
     * Node to Boolean: the self-loops of a flagged node are hidden while others are routed.
     */
    public static final Object FLAGGED_EDGES = "LayoutOptions.FLAGGED_EDGES";
}
