package app.routing;

import app.geom.Rect;
import app.geom.Vec3;
import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Data;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.Bounds;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PlacementKeys;
import app.layout.PortCandidateSet;
import app.layout.PortPlacement;
import app.util.Maps;

import java.util.Collection;

/**
 * Assigns ports and routes self-loops: the owner of EdgeRouter. route(Layout) chooses a placement
 * for each edge end from the candidate sets under PortCandidateSet.DP_KEY and the edge's own
 * candidates under EdgeLabel.SOURCE_KEY and TARGET_KEY, and writes the chosen placements to the
 * providers under PlacementKeys.SOURCE_KEY and TARGET_KEY (placements found there are kept as
 * constraints). Then it draws every self-loop as an orthogonal path around its node.
 */
public class LayoutContext {
   private static final EdgeKind KIND = new EdgeKind();

   public void route(Layout graph) {
      final DataProvider provider = new DataProvider();
      Layer layer = new Layer();
      ItemGroup nodes = new ItemGroup();
      layer.insert(nodes, 0);
      for(NodeCursor c = graph.nodes(); c.ok(); c.next()) {
         provider.setNodeSource(c.node(), new Record(c.node(), layer));
         nodes.add(c.node());
      }

      final CellMap sources = placements(graph, PlacementKeys.SOURCE_KEY);
      final CellMap targets = placements(graph, PlacementKeys.TARGET_KEY);
      NodeMap sourceLabels = graph.getDataProvider(EdgeLabel.SOURCE_KEY);
      NodeMap targetLabels = graph.getDataProvider(EdgeLabel.TARGET_KEY);
      for(EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         Edge e = c.edge();
         provider.setEdgeData(e, new EdgeGroup(e, KIND, (PortPlacement)sources.get(e), sourceLabels == null ? null : (Collection)sourceLabels.get(e),
               (PortPlacement)targets.get(e), targetLabels == null ? null : (Collection)targetLabels.get(e)));
      }

      PlacementRecorder recorder = new PlacementRecorder() {
         public void record(Edge edge, boolean source, PortPlacement placement) {
            provider.getEdgeData(edge).applyPlacement(source, placement);
            (source ? sources : targets).set(edge, placement);
         }
      };
      Router router = new Router((byte)0, 0);
      NodeMap sets = graph.getDataProvider(PortCandidateSet.DP_KEY);
      for(EdgeCursor c = graph.edges(); c.ok(); c.next()) {
         router.routeBothSides(c.edge(), graph, provider, recorder, sets);
      }

      EdgeRouter edgeRouter = new EdgeRouter((byte)0, 0, this, new LayoutUtil(10.0D, 10.0D));
      edgeRouter.routeAll(graph);
      edgeRouter.assignEdgeRoutes(graph, provider);
      edgeRouter.renderEdges(graph, layer, provider);
      edgeRouter.showAllEdges(graph);
      edgeRouter.shiftBendPoints(graph, layer, provider);
   }

   // The graph's placement map under key, registered when there is none.
   private static CellMap placements(Layout graph, Object key) {
      CellMap map = (CellMap)graph.getDataProvider(key);
      if(map == null) {
         map = Maps.createMap();
         graph.addDataProvider(key, map);
      }

      return map;
   }

   /**
    * The record of a plain node: it stands for itself, groups no other cells and offers its four
    * borders as side obstacles. It has no lanes, data, value, cluster, depth or rank.
    */
   static class Record implements NodeSource {
      private final Cell cell;
      private final Layer layer;

      Record(Cell cell, Layer layer) {
         this.cell = cell;
         this.layer = layer;
      }

      public Rect getRect(int side, Bounds bounds) {
         switch(side) {
         case 0:
            return new Vec3(0.0D, bounds.getWidth(), 0.0D);
         case 1:
            return new Vec3(0.0D, bounds.getHeight(), bounds.getWidth());
         case 2:
            return new Vec3(0.0D, bounds.getWidth(), bounds.getHeight());
         default:
            return new Vec3(0.0D, bounds.getHeight(), 0.0D);
         }
      }

      public int getType() {
         return 0;
      }

      public Cell getRepresentative() {
         return this.cell;
      }

      public Cell getNode() {
         return this.cell;
      }

      public int getIndex() {
         return this.cell.index();
      }

      public int getCount() {
         return 0;
      }

      public Edge getEdge() {
         return null;
      }

      public LaneSet getLanes() {
         return null;
      }

      public Data getData() {
         return null;
      }

      public Object getValue() {
         return null;
      }

      public Cell getGroup() {
         return this.cell.getOwner().parentOf(this.cell);
      }

      public Layer getLayer() {
         return this.layer;
      }

      public Cell getCluster() {
         return null;
      }

      public int getDepth() {
         return 0;
      }

      public int getRank() {
         return 0;
      }
   }
}
