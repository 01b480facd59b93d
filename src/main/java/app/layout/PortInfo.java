package app.layout;

/**
 * Node info that also carries a layout node, which is null until set.
 */
public class PortInfo extends BaseNodeInfo implements NodeInfoHolder {
    private LayoutNode layoutNode;

    public LayoutNode getLayoutNode() {
        return this.layoutNode;
    }

    public void setLayoutNode(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }
}
