/*
 * Presents a NodeSource as a LayoutNode of layer kind NODE. Most getters forward to the delegate,
 * several setters cast it to LayoutNode and forward, and a few values are fixed here: no label,
 * default orientation and kind code 4. Group and swimlane assignment are refused with
 * UnsupportedOperationException. It also caches four Vec3 values built from bounds on first
 * request.
 */
package app.routing;

import app.geom.Vec3;
import app.graph.Cell;
import app.graph.Data;
import app.graph.Edge;
import app.layout.Bounds;
import app.layout.Orientation;
import app.table.InternedBits;

final class NodeView implements LayoutNode {
   final NodeSource delegate;
   /**
    * One slot for each index 0 to 3, filled lazily by getOrCreatePoint.
    */
   Vec3[] cachedPoints;
   private static final long KEY = InternedBits.register(9167379503446253660L, 4110411396804933659L, null).absorb(33807231587257L);

   NodeView(Cell cell, NodeSource delegate) {
      this.delegate = delegate;
   }

   public LayerKind getLayerKind() {
      return LayerKind.NODE;
   }

   public LaneSet getLanes() {
      return this.delegate.getLanes();
   }

   public LabelHolder getLabel() {
      return null;
   }

   public NodeSource getDelegate() {
      return this.delegate;
   }

   public Data getEdgeData(Edge edge) {
      // The delegate must also implement LayoutNode, or this cast throws ClassCastException.
      return ((LayoutNode)this.delegate).getEdgeData(edge);
   }

   public void setNodeData(Data data) {
      ((LayoutNode)this.delegate).setNodeData(data);
   }

   public Orientation getOrientation() {
      return Orientation.DEFAULT;
   }

   // Points are created lazily per index; when the flag is set, creation falls through to the following indices.
   public Vec3 getOrCreatePoint(int index, Bounds bounds) {
      boolean enabled = RoutingFlags.enabled;
      if(this.cachedPoints == null) {
         this.cachedPoints = new Vec3[4];
      }

      // A point is built only on its first request, so later calls with other bounds still return
      // the first values; indices outside 0 to 3 throw ArrayIndexOutOfBoundsException.
      if(this.cachedPoints[index] == null) {
         switch(index) {
         case 0:
            // With RoutingFlags.enabled clear and bounds 40 wide and 20 high, index 0 gives (0,
            // 40, 0), 1 gives (0, 20, 40), 2 gives (0, 40, 20) and 3 gives (0, 20, 0).
            this.cachedPoints[index] = new Vec3(0.0D, bounds.getWidth(), 0.0D);
            if(!enabled) {
               break;
            }
         case 1:
            this.cachedPoints[index] = new Vec3(0.0D, bounds.getHeight(), bounds.getWidth());
            if(!enabled) {
               break;
            }
         case 2:
            this.cachedPoints[index] = new Vec3(0.0D, bounds.getWidth(), bounds.getHeight());
            if(!enabled) {
               break;
            }
         case 3:
            this.cachedPoints[index] = new Vec3(0.0D, bounds.getHeight(), 0.0D);
            break;
         default:
            break;
         }
      }

      return this.cachedPoints[index];
   }

   public Vec3 peekPoint(int index) {
      // Reads the cache without creating anything, so it returns null before getOrCreatePoint has
      // filled that index.
      return this.cachedPoints == null?null:this.cachedPoints[index];
   }

   public Edge getEdge() {
      return this.delegate.getEdge();
   }

   public Cell getNode() {
      return this.delegate.getNode();
   }

   public Data getData() {
      return this.delegate.getData();
   }

   public Object getValue() {
      return this.delegate.getValue();
   }

   public Cell getGroup() {
      return this.delegate.getGroup();
   }

   public void setGroup(Cell cell) {
      long key = KEY ^ 0x1e5277cd62ccL;
      throw new UnsupportedOperationException("group cannot be set");
   }

   public Layer getLayer() {
      return this.delegate.getLayer();
   }

   public int getIndex() {
      return this.delegate.getIndex();
   }

   public Cell getCluster() {
      return this.delegate.getCluster();
   }

   public int getDepth() {
      return this.delegate.getDepth();
   }

   public byte getKindCode() {
      return 4;
   }

   public int getRank() {
      return this.delegate.getRank();
   }

   public void setGroupItem(ItemGroup group) {
      ((LayoutNode)this.delegate).setGroupItem(group);
   }

   public void setIndex(int index) {
      ((LayoutNode) this.delegate).setIndex(index);
   }

   public void setLanes(LaneSet laneSet) {
      long key = KEY ^ 0x3734ea4ad42aL;
      throw new UnsupportedOperationException("swimlane cannot be set");
   }
}
