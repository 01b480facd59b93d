package app.layout.edge;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.graph.PointIterator;
import app.graph.PointList;
import app.layout.Layout;
import app.layout.PortCandidateSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.TreeSet;

/**
 * The orthogonal router behind both strategies: a cheapest-path search per affected edge over the
 * crossings of candidate lines (through the ends, at the minimum distance around node boxes and
 * other segments, snapped outwards to the grid). Cost: length in grid units, bends, other node
 * boxes entered, segments crossed or run along too close. Directions 0..3 are E, W, S, N; 4 = start.
 */
class EdgeRouter {
  private static final int[] EXIT_SIDE = {4, 8, 2, 1};
  private static final int[] ENTRY_SIDE = {8, 4, 1, 2};
  private final Object key;
  private final double distance, grid, bendCost, edgeCost, nodeCost, baseCost;
  private final int maxBends;

  EdgeRouter(Object key, double distance, double grid, double bendCost, double edgeCost,
      double nodeCost, double baseCost, int maxBends) {
    this.key = key;
    this.distance = distance;
    this.grid = grid;
    this.bendCost = bendCost;
    this.edgeCost = edgeCost;
    this.nodeCost = nodeCost;
    this.baseCost = baseCost;
    this.maxBends = maxBends;
  }

  void route(Layout graph) {
    NodeMap affected = graph.getDataProvider(key);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      if (affected == null || Boolean.TRUE.equals(affected.get(ec.edge()))) {
        route(graph, ec.edge());
      }
    }
  }

  private void route(Layout g, Edge e) {
    Cell s = e.source();
    Cell t = e.target();
    Point sp = g.getPosition(e);
    Point tp = g.getEndPosition(e);
    if (sp.equals(tp)) {
      return;
    }
    TreeSet[] lineSets = {new TreeSet(), new TreeSet()};
    lineSets[0].add(sp.x);
    lineSets[0].add(tp.x);
    lineSets[1].add(sp.y);
    lineSets[1].add(tp.y);
    // boxes are {x1, y1, x2, y2}; segments likewise, with one axis of zero extent
    List boxes = new ArrayList();
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      double[] b = box(g, nc.node(), distance);
      addLines(lineSets[0], b[0], b[2]);
      addLines(lineSets[1], b[1], b[3]);
      if (nc.node() != s && nc.node() != t) {
        boxes.add(b);
      }
    }
    List segments = new ArrayList();
    List owners = new ArrayList();
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      Point[] p = MathUtil.toPointArray(g.getEdgeLayout(ec.edge()).getPoints());
      for (int i = 1; ec.edge() != e && i < p.length; i++) {
        double[] sg = {Math.min(p[i - 1].x, p[i].x), Math.min(p[i - 1].y, p[i].y),
            Math.max(p[i - 1].x, p[i].x), Math.max(p[i - 1].y, p[i].y)};
        int a = sg[1] == sg[3] ? 1 : 0;
        if (sg[a] == sg[a + 2]) {
          addLines(lineSets[a], sg[a] - distance, sg[a] + distance);
          segments.add(sg);
          owners.add(ec.edge());
        }
      }
    }
    double[][] lines = {toArray(lineSets[0]), toArray(lineSets[1])};
    int[][][][] costs = costs(lines, boxes, segments, owners);
    List path = search(lines, costs, sp, tp, box(g, s, 0), box(g, t, 0), sides(g, s), sides(g, t));
    if (path == null) {
      return;
    }
    PointList bends = new PointList();
    bends.addAll(path.subList(1, path.size() - 1));
    g.setPath(e, bends);
    clip(g, e, s, sp, (Point) path.get(1), true);
    clip(g, e, t, tp, (Point) path.get(path.size() - 2), false);
  }

  /**
   * Per axis a (moves along x for 0, along y for 1), per line across it and per step between two
   * neighbouring lines along it: [0] the edges crossed or run along, [1] the boxes entered moving
   * up, [2] the boxes entered moving down. The crossings of a line are kept in a SweepEdge.
   */
  private int[][][][] costs(double[][] lines, List boxes, List segments, List owners) {
    int[][][][] costs = new int[3][2][][];
    for (int a = 0; a < 2; a++) {
      double[] along = lines[a];
      double[] across = lines[1 - a];
      for (int k = 0; k < 3; k++) {
        costs[k][a] = new int[across.length][along.length];
      }
      for (int j = 0; j < across.length; j++) {
        double c = across[j];
        SweepEdge line = new SweepEdge(along[0], along[along.length - 1], c, c, false);
        for (int q = 0; q < segments.size(); q++) {
          double[] sg = (double[]) segments.get(q);
          if (sg[a] == sg[a + 2] && sg[1 - a] < c && c < sg[3 - a]) {
            line.addCrossing((Edge) owners.get(q), sg[a], (byte) 0, false);
          } else if (sg[1 - a] == sg[3 - a] && Math.abs(sg[1 - a] - c) < distance) {
            for (int i = 0; i + 1 < along.length; i++) {
              if (Math.max(sg[a], along[i]) < Math.min(sg[a + 2], along[i + 1])) {
                costs[0][a][j][i]++;
              }
            }
          }
        }
        if (line.hasCrossings()) {
          for (PointIterator it = line.getCrossings().cursor(); it.hasNext(); it.advance()) {
            count(costs[0][a][j], step(along, ((Crossing) it.next()).position, true));
          }
        }
        for (Iterator it = boxes.iterator(); it.hasNext();) {
          double[] b = (double[]) it.next();
          if (b[1 - a] < c && c < b[3 - a]) {
            count(costs[1][a][j], step(along, b[a], true));
            count(costs[2][a][j], step(along, b[a + 2], false));
          }
        }
      }
    }
    return costs;
  }

  /**
   * Dijkstra over (line crossing, direction, bends used) from sp to tp. No move reverses, no bend
   * lies in either end box, and the path leaves and enters its end nodes only on their allowed
   * sides. Returns the corner points from sp to tp, or null when tp cannot be reached.
   */
  private List search(double[][] lines, int[][][][] costs, Point sp, Point tp, double[] sourceBox,
      double[] targetBox, int sourceSides, int targetSides) {
    int nx = lines[0].length;
    int ny = lines[1].length;
    int nb = maxBends == Integer.MAX_VALUE ? 1 : maxBends + 1;
    double unit = grid > 0 ? grid : distance > 0 ? distance : 1;
    double[] cost = new double[nx * ny * 5 * nb];
    int[] prev = new int[cost.length];
    Arrays.fill(cost, Double.POSITIVE_INFINITY);
    int start = ((Arrays.binarySearch(lines[0], sp.x) * ny + Arrays.binarySearch(lines[1], sp.y)) * 5 + 4) * nb;
    int ti = Arrays.binarySearch(lines[0], tp.x);
    int tj = Arrays.binarySearch(lines[1], tp.y);
    PriorityQueue queue = new PriorityQueue(64, new Comparator() {
      public int compare(Object o1, Object o2) {
        return Double.compare(((double[]) o1)[0], ((double[]) o2)[0]);
      }
    });
    cost[start] = baseCost;
    queue.add(new double[]{baseCost, start});
    while (!queue.isEmpty()) {
      double[] top = (double[]) queue.poll();
      int st = (int) top[1];
      int b = st % nb;
      int dir = st / nb % 5;
      int j = st / nb / 5 % ny;
      int i = st / nb / 5 / ny;
      if (top[0] > cost[st]) {
        continue;
      }
      if (i == ti && j == tj && dir < 4 && (ENTRY_SIDE[dir] & targetSides) != 0) {
        List path = new ArrayList();
        for (int at = st; at != start; at = prev[at]) {
          if (prev[at] / nb % 5 != at / nb % 5) {
            path.add(0, point(lines, prev[at], nb));
          }
        }
        path.add(tp);
        return path;
      }
      Point p = point(lines, st, nb);
      for (int nd = 0; nd < 4; nd++) {
        boolean bend = dir < 4 && nd != dir;
        int bends = bend && nb > 1 ? b + 1 : b;
        if (nd == (dir ^ 1) || bends >= nb || dir == 4 && (EXIT_SIDE[nd] & sourceSides) == 0
            || bend && (inside(sourceBox, p) || inside(targetBox, p))) {
          continue;
        }
        int a = nd / 2;
        int sign = nd % 2 == 0 ? 1 : -1;
        int ni = a == 0 ? i + sign : i;
        int nj = a == 0 ? j : j + sign;
        if (ni < 0 || ni >= nx || nj < 0 || nj >= ny) {
          continue;
        }
        int line = a == 0 ? j : i;
        int k = Math.min(a == 0 ? i : j, a == 0 ? ni : nj);
        double c = top[0] + (lines[a][k + 1] - lines[a][k]) / unit + (bend ? bendCost : 0)
            + costs[0][a][line][k] * edgeCost + costs[sign > 0 ? 1 : 2][a][line][k] * nodeCost;
        int next = ((ni * ny + nj) * 5 + nd) * nb + bends;
        if (c < cost[next]) {
          cost[next] = c;
          prev[next] = st;
          queue.add(new double[]{c, next});
        }
      }
    }
    return null;
  }

  /**
   * Moves an end that lies in its node to where the path leaves the node's border.
   */
  private static void clip(Layout g, Edge e, Cell node, Point end, Point next, boolean source) {
    double x = end.x;
    double y = end.y;
    if (EdgeSide.pointSide(g, node, end) != 15) {
      return;
    }
    switch (EdgeSide.pointSide(g, node, next)) {
      case 1:
        y = g.getY(node);
        break;
      case 2:
        y = g.getY(node) + g.getHeight(node);
        break;
      case 4:
        x = g.getX(node) + g.getWidth(node);
        break;
      case 8:
        x = g.getX(node);
        break;
      default:
        return;
    }
    Point offset = new Point(x - g.getCenterX(node), y - g.getCenterY(node));
    if (source) {
      g.setSourcePoint(e, offset);
    } else {
      g.setTargetPoint(e, offset);
    }
  }

  /**
   * The sides of a node that hold port candidates, by its PortCandidateSet; all sides when it has
   * none.
   */
  private static int sides(Layout g, Cell node) {
    NodeMap map = g.getDataProvider(PortCandidateSet.DP_KEY);
    PortCandidateSet set = map == null ? null : (PortCandidateSet) map.get(node);
    int sides = 0;
    if (set != null) {
      EdgeIndex index = new EdgeIndex(set);
      for (int side = 1; side <= 8; side <<= 1) {
        if (index.sumCounts(side) != Integer.MAX_VALUE) {
          sides |= side;
        }
      }
    }
    return sides == 0 ? 15 : sides;
  }

  private void addLines(TreeSet lines, double low, double high) {
    if (grid > 0) {
      low = DecimalRounding.floor(low / grid, 0) * grid;
      high = DecimalRounding.ceil(high / grid, 0) * grid;
    }
    lines.add(low);
    lines.add(high);
  }

  private static double[] box(Layout g, Cell n, double d) {
    return new double[]{g.getX(n) - d, g.getY(n) - d, g.getX(n) + g.getWidth(n) + d,
        g.getY(n) + g.getHeight(n) + d};
  }

  private static boolean inside(double[] b, Point p) {
    return b[0] <= p.x && p.x <= b[2] && b[1] <= p.y && p.y <= b[3];
  }

  private static Point point(double[][] lines, int state, int nb) {
    int ny = lines[1].length;
    return new Point(lines[0][state / nb / 5 / ny], lines[1][state / nb / 5 % ny]);
  }

  private static double[] toArray(TreeSet set) {
    double[] values = new double[set.size()];
    int i = 0;
    for (Iterator it = set.iterator(); it.hasNext();) {
      values[i++] = ((Double) it.next()).doubleValue();
    }
    return values;
  }

  /**
   * The index i of the step values[i]..values[i+1] holding p, with its low end included when low
   * is true, else its high end; -1 when no step holds p.
   */
  private static int step(double[] values, double p, boolean low) {
    for (int i = 0; i + 1 < values.length; i++) {
      if (low ? values[i] <= p && p < values[i + 1] : values[i] < p && p <= values[i + 1]) {
        return i;
      }
    }
    return -1;
  }

  private static void count(int[] counts, int i) {
    if (i >= 0) {
      counts[i]++;
    }
  }
}
