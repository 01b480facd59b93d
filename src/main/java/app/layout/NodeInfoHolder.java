package app.layout;

/**
 * A node label layout, as PortModel creates and registers it.
 */
public interface NodeInfoHolder {
}
