/*
 * Tests the registry from ProfiledEdge.getProfileRegistry, which is shared by all tests, so clear
 * removes every profile after each test. Profiles are built from defaultImplementations maps keyed
 * by component class. The calls list records the edge's refresh and the "initialize" lambda under
 * ji, so the tests can check when and how often applyProfile runs them.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import a.f.eB;
import a.f.gr;
import a.f.ji;
import a.f.kF;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LayoutProfileRegistryTest {
  private final LayoutProfileRegistry reg = ProfiledEdge.getProfileRegistry();
  private final List calls = new ArrayList();

  @AfterEach
  void clear() {
    // Copies the names first, because the returned set is a live view and profiles are removed
    // inside the loop.
    new ArrayList(reg.getProfileNames()).forEach(n -> reg.removeProfile((String) n));
  }

  private ProfiledEdge edge() {
    return new ProfiledEdge() {
      public void refresh() {
        calls.add("refresh");
      }
    };
  }

  /**
   * The defaults plus a ji entry that records "initialize".
   */
  private Map sized() {
    Map m = reg.defaultImplementations();
    m.put(ji.class, (ji) e -> calls.add("initialize"));
    return m;
  }

  @Test
  void registersAndAppliesProfiles() {
    Map m = reg.defaultImplementations();
    reg.registerProfile("p", m);
    assertEquals(Set.of("p"), reg.getProfileNames());
    assertSame(m.get(kF.class), reg.getProfileComponent("p", kF.class));
    assertTrue(reg.getProfileComponent("p", kF.class) instanceof DefaultBendHandler);
    assertNull(reg.getProfileComponent("p", eB.class));

    reg.registerProfile("sized", sized());
    ProfiledEdge e = edge();
    reg.applyProfile(e, "sized");
    // The profile's initialize runs before refresh. Applying the same profile object again runs
    // nothing.
    assertEquals(List.of("initialize", "refresh"), calls);
    reg.applyProfile(e, "sized");
    assertEquals(2, calls.size());
    // a re-registered name is a new profile object, so applying it runs again
    reg.registerProfile("sized", sized());
    reg.applyProfile(e, "sized");
    assertEquals(List.of("initialize", "refresh", "initialize", "refresh"), calls);
  }

  @Test
  void rejectsIncompleteOrMistypedMapsAndKeepsTheOldProfile() {
    Map m = reg.defaultImplementations();
    reg.registerProfile("bad", m);
    // An empty map fails on the first missing component. Removing only the kF entry gives a
    // different message.
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class, () -> reg.registerProfile("bad", new java.util.HashMap()));
    assertEquals("Need PathCalculator instance!", x.getMessage());
    Map noBend = reg.defaultImplementations();
    noBend.remove(kF.class);
    x = assertThrows(IllegalArgumentException.class, () -> reg.registerProfile("bad", noBend));
    assertEquals("Need BendHandler instance!", x.getMessage());
    Map wrong = reg.defaultImplementations();
    wrong.put(eB.class, "x");
    assertThrows(ClassCastException.class, () -> reg.registerProfile("bad", wrong));
    // Each failed registration leaves the earlier "bad" profile in place.
    assertSame(m.get(gr.class), reg.getProfileComponent("bad", gr.class));
    // defaultImplementations returns a new map on every call.
    assertNotSame(m, reg.defaultImplementations());
  }

  @Test
  void lookupsMatchExactTypesAndKnownNames() {
    reg.registerProfile("p", reg.defaultImplementations());
    // Lookup needs the exact key class, so a subclass or an unrelated class finds nothing.
    assertNull(reg.getProfileComponent("p", DefaultBendHandler.class));
    assertNull(reg.getProfileComponent("p", String.class));
    assertNull(reg.getProfileComponent("q", kF.class));
    assertThrows(IllegalArgumentException.class, () -> reg.applyProfile(edge(), "nope"));
    Set names = reg.getProfileNames();
    reg.registerProfile("sized", sized());
    reg.removeProfile("p");
    reg.removeProfile("unknown");
    // names was taken before the changes and still shows them, so it is a live, read-only view.
    assertEquals(Set.of("sized"), names);
    assertThrows(UnsupportedOperationException.class, () -> names.remove("sized"));
  }
}
