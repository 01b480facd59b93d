package app.layout;

/**
 * Node info that also carries the label factory that built it, which is null until set.
 */
public class PortInfo extends BaseNodeInfo implements NodeInfoHolder {
    private LabelFactory factory;

    public LabelFactory getFactory() {
        return this.factory;
    }

    public void setFactory(LabelFactory factory) {
        this.factory = factory;
    }
}
