package app.layout;

import app.graph.Cell;
import app.graph.Edge;
import app.table.InternedBits;

class InternalLabelLayoutManager extends LabelLayoutManager {
    private final DefaultContext context;
    private static final long KEY = InternedBits.register(-5417405647402260588L, -3143057395256908678L, null).absorb(38914541792228L);

    private InternalLabelLayoutManager(DefaultContext context) {
        this.context = context;
    }

    public Layout getLayouter() {
        return context;
    }

    /**
     * Appends the descriptor to the owner's array: with two labels already present, a three-slot
     * array receives the old two at indexes 0 and 1 and the new one at index 2. The new array is
     * handed to setNodeLabelLayouts before the old entries and the new descriptor are written into
     * it.
     */
    public void addNodeLabel(Cell owner, NodeInfoHolder descriptor) {
        long mixedKey = KEY ^ 0x544f39d46a65L;
        Layout layout = getLayouter();
        // A descriptor already registered to any owner, this one or another, is rejected, so each
        // descriptor belongs to at most one owner.
        if (containsNodeLabelOwner(layout, descriptor)) {
            throw new IllegalArgumentException("NodeLabelLayout already added!");
        }
        NodeInfoHolder[] currentLayouts = getNodeLabelLayouts(layout, owner);
        // An owner with no stored array is treated as having zero labels.
        if (currentLayouts == null) {
            currentLayouts = new NodeInfoHolder[0];
        }
        NodeInfoHolder[] updatedLayouts = new NodeInfoHolder[currentLayouts.length + 1];
        setNodeLabelLayouts(layout, owner, updatedLayouts);
        System.arraycopy(currentLayouts, 0, updatedLayouts, 0, currentLayouts.length);
        updatedLayouts[currentLayouts.length] = descriptor;
        putNodeLabelOwner(layout, owner, descriptor);
    }

    /**
     * Same append as addNodeLabel, using the edge-label maps of the context.
     */
    public void addEdgeLabel(Edge owner, EdgeLabelLayout descriptor) {
        long mixedKey = KEY ^ 0x1e3019b4c0dfL;
        Layout layout = getLayouter();
        if (containsEdgeLabelOwner(layout, descriptor)) {
            throw new IllegalArgumentException("EdgeLabelLayout already added!");
        }
        EdgeLabelLayout[] currentLayouts = getEdgeLabelLayouts(layout, owner);
        if (currentLayouts == null) {
            currentLayouts = new EdgeLabelLayout[0];
        }
        EdgeLabelLayout[] updatedLayouts = new EdgeLabelLayout[currentLayouts.length + 1];
        setEdgeLabelLayouts(layout, owner, updatedLayouts);
        System.arraycopy(currentLayouts, 0, updatedLayouts, 0, currentLayouts.length);
        updatedLayouts[currentLayouts.length] = descriptor;
        putEdgeLabelOwner(layout, owner, descriptor);
    }

    private void putNodeLabelOwner(Layout layout, Cell owner, NodeInfoHolder descriptor) {
        ((DefaultContext) layout).nodeLabelOwners.put(descriptor, owner);
    }

    private boolean containsNodeLabelOwner(Layout layout, NodeInfoHolder descriptor) {
        return ((DefaultContext) layout).nodeLabelOwners.containsKey(descriptor);
    }

    private void putEdgeLabelOwner(Layout layout, Edge owner, EdgeLabelLayout descriptor) {
        ((DefaultContext) layout).edgeLabelOwners.put(descriptor, owner);
    }

    private boolean containsEdgeLabelOwner(Layout layout, EdgeLabelLayout descriptor) {
        return ((DefaultContext) layout).edgeLabelOwners.containsKey(descriptor);
    }

    void setNodeLabelLayouts(Layout layout, Cell owner, NodeInfoHolder[] layouts) {
        ((DefaultContext) layout).nodeLabelLayouts.set(owner, layouts);
    }

    NodeInfoHolder[] getNodeLabelLayouts(Layout layout, Cell owner) {
        return (NodeInfoHolder[]) ((DefaultContext) layout).nodeLabelLayouts.get(owner);
    }

    /**
     * Only drops the descriptor's reverse entry; the owner's array is rewritten by the calling
     * method in the base class.
     */
    void removeNodeLabelLayout(Layout layout, NodeInfoHolder descriptor) {
        ((DefaultContext) layout).nodeLabelOwners.remove(descriptor);
    }

    void setEdgeLabelLayouts(Layout layout, Edge owner, EdgeLabelLayout[] layouts) {
        ((DefaultContext) layout).edgeLabelLayouts.set(owner, layouts);
    }

    EdgeLabelLayout[] getEdgeLabelLayouts(Layout layout, Edge owner) {
        return (EdgeLabelLayout[]) ((DefaultContext) layout).edgeLabelLayouts.get(owner);
    }

    void removeEdgeLabelLayout(Layout layout, EdgeLabelLayout descriptor) {
        ((DefaultContext) layout).edgeLabelOwners.remove(descriptor);
    }

    InternalLabelLayoutManager(DefaultContext context, LabelManagerAccess access) {
        this(context);
    }
}
