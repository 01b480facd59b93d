package app.layout;

import app.layout.edge.RoutingOptions;

/**
 * A routing stage: it lays out a graph itself, possibly around a core RoutingOptions run.
 */
public abstract class RoutingStrategy {
    private RoutingOptions core;

    public RoutingStrategy() {
    }

    public RoutingStrategy(RoutingOptions core) {
        this.core = core;
    }

    public RoutingOptions getCoreLayouter() {
        return core;
    }

    protected boolean canLayoutCore(Layout graph) {
        return core != null && core.canLayout(graph);
    }

    protected void doLayoutCore(Layout graph) {
        core.doLayout(graph);
    }

    public abstract boolean canLayout(Layout graph);

    public abstract void doLayout(Layout graph);
}
