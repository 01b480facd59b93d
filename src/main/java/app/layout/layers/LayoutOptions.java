package app.layout.layers;

/**
 * Data provider keys for layer options.
 */
public class LayoutOptions {
    /**
     * Node to Boolean: EdgeRouter can hide the self-loops it collected at a flagged node.
     */
    public static final Object FLAGGED_EDGES = "LayoutOptions.FLAGGED_EDGES";
}
