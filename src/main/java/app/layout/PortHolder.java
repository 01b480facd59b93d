package app.layout;

/**
 * An edge label as a placed item: its size and traits, its placement data and the label whose
 * centre a placer sets.
 */
public class PortHolder extends PlacedItem {

    private final PortData data;
    private final LabelRef label;

    public PortHolder(double width, double height, PortData data, LabelRef label) {
        super(width, height, new ItemTraits());
        this.data = data;
        this.label = label;
    }

    public PortData getData() {
        return data;
    }

    public LabelRef getLabel() {
        return label;
    }
}
