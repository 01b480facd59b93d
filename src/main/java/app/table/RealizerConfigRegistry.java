/*
 * Keeps named sets of node components. registerConfiguration passes a name and a map from
 * component interface Class to implementation through createConfiguration, which copies each
 * expected entry into a RealizerConfiguration stored under that name in a shared HashMap.
 * applyConfiguration resolves a stored name, swaps the node's configuration reference and runs
 * updateRealizer, which lets the label handler configure the node, refreshes the node and repaints
 * it. getConfigurationFor answers per-component lookups by name and interface. A name must be
 * registered before it is applied, or applyConfiguration throws IllegalArgumentException.
 */
package app.table;

import app.table.plugin.NodeLayerHandler;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigRegistry {
   /**
    * Created once per registry under the name DEFAULT but never put into the map, so
    * getRequiredConfiguration("DEFAULT") fails unless a configuration with that name is registered
    * separately.
    */
   private final RealizerConfiguration defaultConfiguration = new RealizerConfiguration("DEFAULT");
   Map configurations;
   /**
    * A read-only view over the key set of configurations, not a snapshot, so names registered or
    * removed later show up here; callers cannot add or remove names through it.
    */
   Set configurationNames;
   // computed once at class load; the locals derived from it below are never read
   private static final long KEY;

   private RealizerConfigRegistry() {
      long stackHash = KEY ^ 0x60c47968eefbL;
      this.configurations = this.newConfigurationMap();
      // Must follow the map's creation, because the view wraps that exact map instance.
      this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
   }

   /**
    * Called from the constructor to build the backing store; a HashMap gives getConfigurationNames
    * no defined iteration order.
    */
   public Map newConfigurationMap() {
      return new HashMap();
   }

   public void registerConfiguration(String configurationName, Map mapping) {
      RealizerConfiguration conf = createConfiguration(configurationName, mapping);
      // Registering an existing name replaces its entry, but nodes already holding the old
      // instance keep it: nothing here touches them, and applyConfiguration compares references.
      this.configurations.put(configurationName, conf);
   }

   /**
    * Two-step lookup: the name picks a configuration, then the Class is compared by identity with
    * each of seventeen interfaces, so a subtype's Class never matches. Returns null for an unknown
    * name, an unhandled class, or a type the mapping had no entry for.
    */
   public Object getConfigurationFor(String configurationName, Class componentClass) {
      long start = KEY ^ 0x2e80962168e1L;
      RealizerConfiguration conf = (RealizerConfiguration)this.configurations.get(configurationName);

      if(conf == null) {
         return null;
      }

      if(componentClass == NodePaintHandler.class) {
         return conf.paintHandler;
      }

      if(componentClass == NodeHitTest.class) {
         return conf.hitTest;
      }

      if(componentClass == NodeIntersectionTest.class) {
         return conf.intersectionTest;
      }

      if(componentClass == NodeBoundsCalculator.class) {
         return conf.boundsCalculator;
      }

      if(componentClass == NodeContainsTest.class) {
         return conf.containsTest;
      }

      if(componentClass == NodeHotSpotPainter.class) {
         return conf.hotSpotPainter;
      }

      if(componentClass == NodeHotSpotHitTest.class) {
         return conf.hotSpotHitTest;
      }

      if(componentClass == EdgeLayoutContext.class) {
         return conf.edgeLayoutContext;
      }

      if(componentClass == NodeMouseInputProvider.class) {
         return conf.mouseInputProvider;
      }

      if(componentClass == NodeSizeConstraintProvider.class) {
         return conf.sizeConstraintProvider;
      }

      if(componentClass == NodePortCandidateProvider.class) {
         return conf.portCandidateProvider;
      }

      if(componentClass == NodeLayerHandler.class) {
         return conf.layerHandler;
      }

      if(componentClass == NodeUserDataHandler.class) {
         return conf.userDataHandler;
      }

      if(componentClass == NodeLabelHandler.class) {
         return conf.labelHandler;
      }

      if(componentClass == NodeBoundsChangedHandler.class) {
         return conf.boundsChangedHandler;
      }

      if(componentClass == NodeStyleHandler.class) {
         return conf.styleHandler;
      }

      return componentClass == NodeStateHandler.class?conf.stateHandler:null;
   }

   RealizerConfiguration getDefaultConfiguration() {
      return this.defaultConfiguration;
   }

   /**
    * Strict lookup used by applyConfiguration; an unknown name such as foo throws
    * IllegalArgumentException whose message ends with "foo" in quotes.
    */
   RealizerConfiguration getRequiredConfiguration(String configurationName) {
      long local = KEY ^ 0x5851a3ac7302L;
      RealizerConfiguration conf = (RealizerConfiguration)this.configurations.get(configurationName);

      if(conf == null) {
         throw new IllegalArgumentException(new StringBuffer().append("Given configuration for GenericNodeRealizer does not exist: \"").append(configurationName).append("\"").toString());
      } else {
         return conf;
      }
   }

   public void applyConfiguration(RealizedNode node, String configurationName) {
      // A failed lookup throws here, before the node is changed.
      RealizerConfiguration conf = this.getRequiredConfiguration(configurationName);

      // Reference check: reapplying the same registered instance skips the label setup and
      // repaint, while a re-registration under the same name is a new instance and does trigger an
      // update.
      if(node.configuration != conf) {
         node.configuration = conf;
         updateRealizer(node);
      }

   }

   public Set getConfigurationNames() {
      return this.configurationNames;
   }

   /**
    * Nodes already using the removed configuration keep their reference; only later
    * applyConfiguration calls by this name fail.
    */
   public void removeConfiguration(String configurationName) {
      this.configurations.remove(configurationName);
   }

   static void updateRealizer(RealizedNode node) {
      // The label handler configures the node first, so the refresh and the repaint that follow
      // both see its result; a configuration without one skips that step.
      NodeLabelHandler labelHandler = node.configuration.labelHandler;

      if(labelHandler != null) {
         labelHandler.configure(node);
      }

      node.updateFromConfiguration();
      node.repaint();
   }

   static void setConfiguration(RealizedNode node, String configurationName, Map mapping) {
      // Builds a configuration for this node alone without storing it, so its name never appears
      // in getConfigurationNames; each call creates a new instance, so the node is always updated.
      node.configuration = createConfiguration(configurationName, mapping);
      updateRealizer(node);
   }

   // looks up each component in the mapping by its interface type
   private static RealizerConfiguration createConfiguration(String name, Map mapping) {
      long stackBuffer = KEY ^ 0x53e2c97858deL;
      // Each key is the interface's Class object; an absent key leaves its field null, and a value
      // of another type throws ClassCastException at its cast.
      RealizerConfiguration conf = new RealizerConfiguration(name);
      conf.paintHandler = (NodePaintHandler)mapping.get(NodePaintHandler.class);
      conf.hitTest = (NodeHitTest)mapping.get(NodeHitTest.class);
      conf.intersectionTest = (NodeIntersectionTest)mapping.get(NodeIntersectionTest.class);
      conf.boundsCalculator = (NodeBoundsCalculator)mapping.get(NodeBoundsCalculator.class);
      conf.containsTest = (NodeContainsTest)mapping.get(NodeContainsTest.class);
      conf.hotSpotPainter = (NodeHotSpotPainter)mapping.get(NodeHotSpotPainter.class);
      conf.hotSpotHitTest = (NodeHotSpotHitTest)mapping.get(NodeHotSpotHitTest.class);
      conf.edgeLayoutContext = (EdgeLayoutContext)mapping.get(EdgeLayoutContext.class);
      conf.mouseInputProvider = (NodeMouseInputProvider)mapping.get(NodeMouseInputProvider.class);
      conf.sizeConstraintProvider = (NodeSizeConstraintProvider)mapping.get(NodeSizeConstraintProvider.class);
      conf.portCandidateProvider = (NodePortCandidateProvider)mapping.get(NodePortCandidateProvider.class);
      conf.layerHandler = (NodeLayerHandler)mapping.get(NodeLayerHandler.class);
      conf.userDataHandler = (NodeUserDataHandler)mapping.get(NodeUserDataHandler.class);
      conf.labelHandler = (NodeLabelHandler)mapping.get(NodeLabelHandler.class);
      conf.boundsChangedHandler = (NodeBoundsChangedHandler)mapping.get(NodeBoundsChangedHandler.class);
      conf.styleHandler = (NodeStyleHandler)mapping.get(NodeStyleHandler.class);
      conf.stateHandler = (NodeStateHandler)mapping.get(NodeStateHandler.class);
      return conf;
   }

   RealizerConfigRegistry(RegistryAccess access) {
      // Delegates to the private constructor, which sets up the empty map and its names view.
      this();
   }

   static {
      InternedBits bits = InternedBits.register(-9143844647002030566L, 596829998385179650L, null);
      KEY = bits.absorb(45487085505304L);
   }
}
