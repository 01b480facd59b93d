/*
 * Bundles one component of each node component type under a name that is fixed when built, while
 * the component fields stay writable within the package and start as null. RealizedNode takes its
 * starting configuration from the registry's default.
 */
package app.table;

import app.table.plugin.NodeLayerHandler;

/**
 * One field per node component type, built by RealizerConfigRegistry; any field may be null.
 */
final class RealizerConfiguration {
  NodePaintHandler paintHandler;
  NodeHitTest hitTest;
  NodeIntersectionTest intersectionTest;
  NodeBoundsCalculator boundsCalculator;
  NodeContainsTest containsTest;
  NodeHotSpotPainter hotSpotPainter;
  NodeHotSpotHitTest hotSpotHitTest;
  EdgeLayoutContext edgeLayoutContext;
  NodeMouseInputProvider mouseInputProvider;
  NodeSizeConstraintProvider sizeConstraintProvider;
  NodePortCandidateProvider portCandidateProvider;
  NodeLayerHandler layerHandler;
  NodeUserDataHandler userDataHandler;
  NodeLabelHandler labelHandler;
  NodeBoundsChangedHandler boundsChangedHandler;
  NodeStyleHandler styleHandler;
  NodeStateHandler stateHandler;
  final String name;

  RealizerConfiguration(String name) {
    this.name = name;
  }
}
