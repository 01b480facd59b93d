package app.table;

/**
 * A node view that carries a node configuration. It starts on the default configuration of the
 * one registry that getConfigurationRegistry hands out.
 */
public class RealizedNode extends NodeView {
  private static final RealizerConfigRegistry registry = new RealizerConfigRegistry((RegistryAccess) null);

  RealizerConfiguration configuration;

  public RealizedNode(double x, double y, double width, double height) {
    super(x, y, width, height);
    this.configuration = registry.getDefaultConfiguration();
  }

  public static RealizerConfigRegistry getConfigurationRegistry() {
    return registry;
  }

  /**
   * Runs after the label handler once a new configuration is set. The node keeps nothing derived
   * from its configuration, so this is a hook for subclasses.
   */
  public void updateFromConfiguration() {
  }

  /**
   * Runs last when a new configuration is set; a hook for subclasses shown on screen.
   */
  public void repaint() {
  }
}
