package app.layout;

/**
 * An edge label layout, as PortModel creates and registers it.
 */
public interface EdgeLabelLayout extends LabelLayout {
}
