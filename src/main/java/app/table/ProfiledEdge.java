package app.table;

/**
 * An edge that carries a layout profile. It starts on the default profile of the one registry
 * that getProfileRegistry hands out; the Class fields cache the component keys that registry
 * looks up.
 */
public class ProfiledEdge {
  static Class eBClass;
  static Class kAClass;
  static Class g8Class;
  static Class biClass;
  static Class kcClass;
  static Class grClass;
  static Class kOClass;
  static Class dUClass;
  static Class byClass;
  static Class f4Class;
  static Class kFClass;
  static Class aeClass;
  static Class f5Class;
  static Class jiClass;
  static Class fxClass;
  static Class hsClass;

  private static final LayoutProfileRegistry registry = new LayoutProfileRegistry((RegistryAccessTag) null);

  private LayoutProfile profile;

  public ProfiledEdge() {
    this.profile = registry.getDefaultProfile();
  }

  public static LayoutProfileRegistry getProfileRegistry() {
    return registry;
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static LayoutProfile getProfile(ProfiledEdge edge) {
    return edge.profile;
  }

  static void setProfile(ProfiledEdge edge, LayoutProfile profile) {
    edge.profile = profile;
  }

  /**
   * Runs after a new profile is applied. The edge keeps nothing derived from its profile, so this
   * is a hook for subclasses that draw the edge.
   */
  public void refresh() {
  }
}
