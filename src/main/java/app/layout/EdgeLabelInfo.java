package app.layout;

/**
 * An edge label layout: the factory that built it, the label's placement traits, which start as
 * default ItemTraits, and the label it lays out.
 */
public class EdgeLabelInfo extends BaseNodeInfo implements EdgeLabelLayout {
    private EdgeFactory factory;
    private ItemTraits traits = new ItemTraits();
    private final LabelRef ref = new LabelRef();

    public void setFactory(EdgeFactory factory) {
        this.factory = factory;
    }

    public void setTraits(ItemTraits traits) {
        this.traits = traits;
    }

    public LabelRef getRef() {
        return ref;
    }
}
