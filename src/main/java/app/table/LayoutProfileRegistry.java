/*
 * Keeps named LayoutProfile objects in a map and hands out their components by component Class.
 * registerProfile builds a profile from a map keyed by Class, requiring a path calculator and a
 * bend handler; getProfileComponent reads one slot back, and applyProfile assigns a profile to a
 * ProfiledEdge, initializes its size provider and refreshes the edge. The default profile, holding
 * only a bend handler and path calculator, is kept apart from the map and reached through
 * getDefaultProfile. Every Class key is resolved by name on first use and cached in a static field
 * of ProfiledEdge.
 */
package app.table;

import a.f.*;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LayoutProfileRegistry {

  private static final long seed = InternedBits.register(-9164955552827869076L,6543530425453439474L,null).absorb(84542894472788L);
  /**
   * Maps profile name to LayoutProfile; a later registration under the same name replaces the
   * earlier one.
   */
  Map profiles;
  private final LayoutProfile defaultProfile;
  /**
   * Unmodifiable view of the map's key set, so it follows later registrations and removals but
   * callers cannot change it.
   */
  Set profileNames;

  private LayoutProfileRegistry() {
    long k = seed ^0x4cd4fe63074bL;
    defaultProfile = new LayoutProfile("DEFAULT");
    defaultProfile.bendHandler = new DefaultBendHandler();
    defaultProfile.pathCalculator = new DefaultPathCalculator();
    profiles = new HashMap();
    profileNames = Collections.unmodifiableSet(profiles.keySet());
  }

  /**
   * Returns a new map on each call with fresh default instances under the same Class keys
   * registerProfile uses for its two required entries, so it can serve as a minimal
   * implementations map.
   */
  public Map defaultImplementations() {
    long k = seed ^0x4970a89ab3d4L;
    Map defaults = new HashMap();
    // Resolves the class by name on first use and stores it in ProfiledEdge, so later lookups
    // reuse the cached Class.
    defaults.put(ProfiledEdge.kFClass == null ? (ProfiledEdge.kFClass = ProfiledEdge.classForName("a.f.kF")): ProfiledEdge.kFClass,new DefaultBendHandler());
    defaults.put(ProfiledEdge.grClass == null ? (ProfiledEdge.grClass = ProfiledEdge.classForName("a.f.gr")): ProfiledEdge.grClass, new DefaultPathCalculator());
    return defaults;
  }

  public void registerProfile(String profile, Map implementations) {
    long key = seed ^0x1ecabaa97ac8L;

    // Any Class key absent from the map leaves that slot null; a value of the wrong type fails its
    // cast with ClassCastException.
    LayoutProfile lp = new LayoutProfile(profile);

    lp.edgeRouter = (eB) implementations.get(ProfiledEdge.eBClass == null ? (ProfiledEdge.eBClass = ProfiledEdge.classForName("a.f.eB")): ProfiledEdge.eBClass);
    lp.dragHandler = (kA) implementations.get(ProfiledEdge.kAClass == null ? (ProfiledEdge.kAClass = ProfiledEdge.classForName("a.f.kA")): ProfiledEdge.kAClass);
    lp.nodeFilter = (g8) implementations.get(ProfiledEdge.g8Class == null ? (ProfiledEdge.g8Class = ProfiledEdge.classForName("a.f.g8")): ProfiledEdge.g8Class);
    lp.connectorHandler = (bi) implementations.get(ProfiledEdge.biClass == null ? (ProfiledEdge.biClass = ProfiledEdge.classForName("a.f.bi")): ProfiledEdge.biClass);
    lp.styleProvider = (kc) implementations.get(ProfiledEdge.kcClass == null ? (ProfiledEdge.kcClass = ProfiledEdge.classForName("a.f.kc")): ProfiledEdge.kcClass);
    lp.pathCalculator = (gr) implementations.get(ProfiledEdge.grClass == null ? (ProfiledEdge.grClass = ProfiledEdge.classForName("a.f.gr")): ProfiledEdge.grClass);
    lp.anchorProvider = (kO) implementations.get(ProfiledEdge.kOClass == null ? (ProfiledEdge.kOClass = ProfiledEdge.classForName("a.f.kO")): ProfiledEdge.kOClass);
    lp.gridSnapper = (dU) implementations.get(ProfiledEdge.dUClass == null ? (ProfiledEdge.dUClass = ProfiledEdge.classForName("a.f.dU")): ProfiledEdge.dUClass);
    lp.labelCalculator = (by) implementations.get(ProfiledEdge.byClass == null ? (ProfiledEdge.byClass = ProfiledEdge.classForName("a.f.by")): ProfiledEdge.byClass);
    lp.markerProvider = (f4) implementations.get(ProfiledEdge.f4Class == null ? (ProfiledEdge.f4Class = ProfiledEdge.classForName("a.f.f4")): ProfiledEdge.f4Class);
    lp.bendHandler = (kF) implementations.get(ProfiledEdge.kFClass == null ? (ProfiledEdge.kFClass = ProfiledEdge.classForName("a.f.kF")): ProfiledEdge.kFClass);
    lp.nodeStyler = (ae) implementations.get(ProfiledEdge.aeClass == null ? (ProfiledEdge.aeClass = ProfiledEdge.classForName("a.f.ae")): ProfiledEdge.aeClass);
    lp.nodeLayout = (f5) implementations.get(ProfiledEdge.f5Class == null ? (ProfiledEdge.f5Class = ProfiledEdge.classForName("a.f.f5")): ProfiledEdge.f5Class);
    lp.sizeProvider = (ji) implementations.get(ProfiledEdge.jiClass == null ? (ProfiledEdge.jiClass = ProfiledEdge.classForName("a.f.ji")): ProfiledEdge.jiClass);
    lp.strokeProvider = (fx) implementations.get(ProfiledEdge.fxClass == null ? (ProfiledEdge.fxClass = ProfiledEdge.classForName("a.f.fx")): ProfiledEdge.fxClass);



    lp.routeHandler = (hs) implementations.get(ProfiledEdge.hsClass == null ? (ProfiledEdge.hsClass = ProfiledEdge.classForName("a.f.hs")): ProfiledEdge.hsClass);

    // Checked after all slots are read but before the put, so a rejected registration leaves the
    // registry unchanged.
    if (null == lp.pathCalculator) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (null == lp.bendHandler) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    profiles.put(profile,lp);
  }

  /**
   * Returns null for an unknown profile, for a Class that matches no slot, or for a slot left
   * empty. Classes are compared by identity, so a subclass or subtype of a slot's class matches
   * nothing.
   */
  public Object getProfileComponent(String profile, Class type) {
    long key = seed ^0x449d70c0cec5L;
    LayoutProfile lp = (LayoutProfile) profiles.get(profile);
    if (null == lp) {
      return null;
    }

    if (type == (ProfiledEdge.eBClass == null ? (ProfiledEdge.eBClass = ProfiledEdge.classForName("a.f.eB")): ProfiledEdge.eBClass)) {
      return lp.edgeRouter;
    }
    if (type == (ProfiledEdge.kAClass == null ? (ProfiledEdge.kAClass = ProfiledEdge.classForName("a.f.kA")): ProfiledEdge.kAClass)) {
      return lp.dragHandler;
    }
    if (type == (ProfiledEdge.g8Class == null ? (ProfiledEdge.g8Class = ProfiledEdge.classForName("a.f.g8")): ProfiledEdge.g8Class)) {
      return lp.nodeFilter;
    }
    if (type == (ProfiledEdge.biClass == null ? (ProfiledEdge.biClass = ProfiledEdge.classForName("a.f.bi")): ProfiledEdge.biClass)) {
      return lp.connectorHandler;
    }
    if (type == (ProfiledEdge.kcClass == null ? (ProfiledEdge.kcClass = ProfiledEdge.classForName("a.f.kc")): ProfiledEdge.kcClass)) {
      return lp.styleProvider;
    }
    if (type == (ProfiledEdge.grClass == null ? (ProfiledEdge.grClass = ProfiledEdge.classForName("a.f.gr")): ProfiledEdge.grClass)) {
      return lp.pathCalculator;
    }
    if (type == (ProfiledEdge.kOClass == null ? (ProfiledEdge.kOClass = ProfiledEdge.classForName("a.f.kO")): ProfiledEdge.kOClass)) {
      return lp.anchorProvider;
    }
    if (type == (ProfiledEdge.dUClass == null ? (ProfiledEdge.dUClass = ProfiledEdge.classForName("a.f.dU")): ProfiledEdge.dUClass)) {
      return lp.gridSnapper;
    }
    if (type == (ProfiledEdge.byClass == null ? (ProfiledEdge.byClass = ProfiledEdge.classForName("a.f.by")): ProfiledEdge.byClass)) {
      return lp.labelCalculator;
    }
    if (type == (ProfiledEdge.f4Class == null ? (ProfiledEdge.f4Class = ProfiledEdge.classForName("a.f.f4")): ProfiledEdge.f4Class)) {
      return lp.markerProvider;
    }
    if (type == (ProfiledEdge.kFClass == null ? (ProfiledEdge.kFClass = ProfiledEdge.classForName("a.f.kF")): ProfiledEdge.kFClass)) {
      return lp.bendHandler;
    }
    if (type == (ProfiledEdge.aeClass == null ? (ProfiledEdge.aeClass = ProfiledEdge.classForName("a.f.ae")): ProfiledEdge.aeClass)) {
      return lp.nodeStyler;
    }
    if (type == (ProfiledEdge.f5Class == null ? (ProfiledEdge.f5Class = ProfiledEdge.classForName("a.f.f5")): ProfiledEdge.f5Class)) {
      return lp.nodeLayout;
    }
    if (type == (ProfiledEdge.jiClass == null ? (ProfiledEdge.jiClass = ProfiledEdge.classForName("a.f.ji")): ProfiledEdge.jiClass)) {
      return lp.sizeProvider;
    }
    if (type == (ProfiledEdge.fxClass == null ? (ProfiledEdge.fxClass = ProfiledEdge.classForName("a.f.fx")): ProfiledEdge.fxClass)) {
      return lp.strokeProvider;
    }

    if (type == (ProfiledEdge.hsClass == null ? (ProfiledEdge.hsClass = ProfiledEdge.classForName("a.f.hs")): ProfiledEdge.hsClass)) {
      return lp.routeHandler;
    }
    return null;
  }

  /**
   * The default profile is not in the map, so it is not listed by getProfileNames nor found by
   * name lookups.
   */
  LayoutProfile getDefaultProfile() {
    return defaultProfile;
  }

  /**
   * Throws IllegalArgumentException for an unknown name. Reapplying the profile instance the edge
   * already has returns at once, without initializing or refreshing.
   */
  public void applyProfile(ProfiledEdge edge, String profileName) {
    LayoutProfile lp = (LayoutProfile) profiles.get(profileName);
    if (null == lp) {
      throw new IllegalArgumentException();
    }

    if (ProfiledEdge.getProfile(edge) == lp) {
      return;
    }
    // The size provider, if present, is initialized with the edge after the profile is set and
    // before refresh.
    ProfiledEdge.setProfile(edge, lp);
    if (ProfiledEdge.getProfile(edge).sizeProvider != null) {
      ProfiledEdge.getProfile(edge).sizeProvider.initialize(edge);
    }
    edge.refresh();
    if (!NodeView.controlFlag) {
      return;
    }
    throw new IllegalArgumentException();
  }

  public Set getProfileNames() {
    return profileNames;
  }

  /**
   * An unknown name is ignored; a removed name also drops out of the view returned by
   * getProfileNames.
   */
  public void removeProfile(String profile) {
    profiles.remove(profile);
  }

  /**
   * Package-visible entry to the private constructor.
   */
  LayoutProfileRegistry(RegistryAccessTag tag) {
    this();
  }
}
