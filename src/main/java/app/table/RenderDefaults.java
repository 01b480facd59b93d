package app.table;

/**
 * Rendering helpers shared by all painters.
 */
class RenderDefaults {
  private static final RenderDefaults instance = new RenderDefaults();
  final ShadowRenderer shadowRenderer = new ShadowRenderer();

  static RenderDefaults getInstance() {
    return instance;
  }
}
