package app.layout;

import app.geom.LabelModel;
import app.graph.Cell;
import app.graph.Edge;

abstract class LabelLayoutManager implements PortModel {
    abstract void setNodeLabelLayouts(Layout layout, Cell node, NodeInfoHolder[] layouts);

    abstract NodeInfoHolder[] getNodeLabelLayouts(Layout layout, Cell node);

    abstract void removeNodeLabelLayout(Layout layout, NodeInfoHolder descriptor);

    abstract void setEdgeLabelLayouts(Layout layout, Edge edge, EdgeLabelLayout[] layouts);

    abstract EdgeLabelLayout[] getEdgeLabelLayouts(Layout layout, Edge edge);

    abstract void removeEdgeLabelLayout(Layout layout, EdgeLabelLayout descriptor);

    /**
     * Descriptors are compared by identity, so only that exact object is removed. If it is not in
     * the array, the copying fills the shorter array before the end is reached and the method
     * returns with nothing changed: for [a, b, c] and descriptor d, a and b fill the two slots and
     * c triggers the early return. A null or empty array also changes nothing.
     */
    public void removeNodeLabel(Cell owner, NodeInfoHolder descriptor) {
        boolean disableReroute = Layout.disableReroute;
        Layout layout = getLayouter();
        NodeInfoHolder[] currentLayouts = getNodeLabelLayouts(layout, owner);
        if (currentLayouts == null || currentLayouts.length == 0) {
            return;
        }
        NodeInfoHolder[] updatedLayouts = new NodeInfoHolder[currentLayouts.length - 1];
        int targetIndex = 0;
        boolean skipped = false;
        int i = 0;
        // copy all layouts except the first occurrence of the removed one
        while (true) {
            boolean belowCurrent = i < currentLayouts.length;
            if (disableReroute) {
                belowCurrent = skipped;
                break;
            }
            if (!belowCurrent) {
                break;
            }
            if (skipped || currentLayouts[i] != descriptor) {
                if (targetIndex >= updatedLayouts.length) {
                    return;
                }
                updatedLayouts[targetIndex++] = currentLayouts[i];
                if (disableReroute) {
                    removeNodeLabelLayout(layout, descriptor);
                    skipped = true;
                }
            } else {
                removeNodeLabelLayout(layout, descriptor);
                skipped = true;
            }
            i++;
            if (disableReroute) {
                break;
            }
        }
        // The shorter array is stored only once the descriptor was found and its hook was called.
        if (skipped) {
            setNodeLabelLayouts(layout, owner, updatedLayouts);
        }
    }

    /**
     * Uses a new DefaultLabelFactory for each call.
     */
    public NodeInfoHolder createNodeInfo(Cell owner, LabelModel model) {
        return createNodeInfoWithLayout(owner, model, new DefaultLabelFactory());
    }

    /**
     * The state is created first because createLabelModel takes it as input; the owner's bounds
     * are read from the layouter separately for each of the two calls.
     */
    public NodeInfoHolder createNodeInfoWithLayout(Cell owner, LabelModel model, LabelFactory factory) {
        Layout layouter = getLayouter();
        PortInfo descriptor = new PortInfo();
        descriptor.setFactory(factory);
        Object state = factory.createState(model, layouter.getNodeBounds(owner));
        descriptor.setModelParameter(state);
        descriptor.setLabelModel(factory.createLabelModel(model.getCanvas(), layouter.getNodeBounds(owner), state));
        return descriptor;
    }

    /**
     * Same rebuild as removeNodeLabel, applied to an edge's array and the edge hooks.
     */
    public void removeEdgeLabel(Edge owner, EdgeLabelLayout descriptor) {
        boolean disableReroute = Layout.disableReroute;
        Layout layout = getLayouter();
        EdgeLabelLayout[] currentLayouts = getEdgeLabelLayouts(layout, owner);
        if (currentLayouts == null || currentLayouts.length == 0) {
            return;
        }
        EdgeLabelLayout[] updatedLayouts = new EdgeLabelLayout[currentLayouts.length - 1];
        int targetIndex = 0;
        boolean skipped = false;
        int i = 0;
        // copy all layouts except the first occurrence of the removed one
        while (true) {
            boolean belowCurrent = i < currentLayouts.length;
            if (disableReroute) {
                belowCurrent = skipped;
                break;
            }
            if (!belowCurrent) {
                break;
            }
            if (skipped || currentLayouts[i] != descriptor) {
                if (targetIndex >= updatedLayouts.length) {
                    return;
                }
                updatedLayouts[targetIndex++] = currentLayouts[i];
                if (disableReroute) {
                    removeEdgeLabelLayout(layout, descriptor);
                    skipped = true;
                }
            } else {
                removeEdgeLabelLayout(layout, descriptor);
                skipped = true;
            }
            i++;
            if (disableReroute) {
                break;
            }
        }
        if (skipped) {
            setEdgeLabelLayouts(layout, owner, updatedLayouts);
        }
    }

    /**
     * Uses a new DefaultEdgeFactory and no traits, so EdgeLabelInfo keeps the traits it starts
     * with.
     */
    public EdgeLabelLayout createEdgeInfo(Edge owner, LabelModel model) {
        return createEdgeInfoWithPorts(owner, model, new DefaultEdgeFactory(), null);
    }

    /**
     * The factory receives the edge layout plus the layouts of the source and target nodes, both
     * when making the state and when making the model from that state.
     */
    public EdgeLabelLayout createEdgeInfoWithPorts(Edge owner, LabelModel model, EdgeFactory factory, ItemTraits traits) {
        Layout layouter = getLayouter();
        EdgeLabelInfo info = new EdgeLabelInfo();
        info.setFactory(factory);
        Object state = factory.createState(model, layouter.getEdgeLayout(owner), layouter.getNodeLayout(owner.source()), layouter.getNodeLayout(owner.target()));
        info.setModelParameter(state);
        info.setLabelModel(factory.createLabelModel(model.getCanvas(), layouter.getEdgeLayout(owner), layouter.getNodeLayout(owner.source()), layouter.getNodeLayout(owner.target()), state));
        // With null traits, the ones EdgeLabelInfo starts with are kept.
        if (traits != null) {
            info.setTraits(traits);
        }
        return info;
    }
}
