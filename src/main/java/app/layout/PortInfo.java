package app.layout;

/**
 * Node info that also carries a layout node, which is null until set.
 */
public class PortInfo extends BaseNodeInfo implements NodeInfoHolder {
    private LabelFactory layoutNode;

    public LabelFactory getLayoutNode() {
        return this.layoutNode;
    }

    public void setLayoutNode(LabelFactory layoutNode) {
        this.layoutNode = layoutNode;
    }
}
