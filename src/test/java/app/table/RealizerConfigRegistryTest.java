/*
 * Tests the registry from RealizedNode.getConfigurationRegistry, which is shared, so every
 * configuration is removed after each test. register builds a map from newConfigurationMap with
 * one ShadowNodePainter under two keys and a label lambda. calls records the label, update and
 * repaint steps in the order a node receives them.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RealizerConfigRegistryTest {
  private final RealizerConfigRegistry reg = RealizedNode.getConfigurationRegistry();
  private final List calls = new ArrayList();
  private final ShadowNodePainter sp = new ShadowNodePainter();

  @AfterEach
  void clear() {
    new ArrayList(reg.getConfigurationNames()).forEach(n -> reg.removeConfiguration((String) n));
  }

  private RealizedNode node() {
    return new RealizedNode(0, 0, 10, 10) {
      public void updateFromConfiguration() {
        calls.add("update");
      }

      public void repaint() {
        calls.add("repaint");
      }
    };
  }

  private void register(String name) {
    Map m = reg.newConfigurationMap();
    m.put(NodePaintHandler.class, sp);
    m.put(NodeContainsTest.class, sp);
    m.put(NodeLabelHandler.class, (NodeLabelHandler) n -> calls.add("label"));
    reg.registerConfiguration(name, m);
  }

  @Test
  void appliesANamedConfigurationOnce() {
    register("shadow");
    assertSame(sp, reg.getConfigurationFor("shadow", NodePaintHandler.class));
    RealizedNode n = node();
    reg.applyConfiguration(n, "shadow");
    // An apply runs label, update and repaint in that order. Applying the same configuration again
    // runs nothing.
    assertEquals(List.of("label", "update", "repaint"), calls);
    reg.applyConfiguration(n, "shadow");
    assertEquals(3, calls.size());
    assertEquals(Set.of("shadow"), reg.getConfigurationNames());
  }

  @Test
  void unknownNamesAndTypesAreRejected() {
    register("shadow");
    assertNull(reg.getConfigurationFor("shadow", AbstractNodePainter.class));
    assertNull(reg.getConfigurationFor("shadow", NodeHitTest.class));
    assertNull(reg.getConfigurationFor("none", NodePaintHandler.class));
    RealizedNode n = node();
    IllegalArgumentException x = assertThrows(IllegalArgumentException.class, () -> reg.applyConfiguration(n, "nope"));
    // The message ends with the quoted unknown name, and the node keeps the default configuration.
    assertTrue(x.getMessage().endsWith("\"nope\""), x.getMessage());
    assertSame(reg.getDefaultConfiguration(), n.configuration);
    Map wrong = reg.newConfigurationMap();
    wrong.put(NodeHitTest.class, "x");
    // A value of the wrong type fails with ClassCastException, and the name is not registered.
    assertThrows(ClassCastException.class, () -> reg.registerConfiguration("bad", wrong));
    assertFalse(reg.getConfigurationNames().contains("bad"));
  }

  @Test
  void reRegisteredNamesAndDirectConfigurationsUpdateAgain() {
    register("shadow");
    RealizedNode n = node();
    reg.applyConfiguration(n, "shadow");
    register("shadow");
    reg.applyConfiguration(n, "shadow");
    // A direct map with no label handler runs only update and repaint, and its name does not join
    // the registered names.
    RealizerConfigRegistry.setConfiguration(n, "own", reg.newConfigurationMap());
    assertEquals(List.of("label", "update", "repaint", "label", "update", "repaint", "update", "repaint"), calls);
    assertFalse(reg.getConfigurationNames().contains("own"));
  }
}
