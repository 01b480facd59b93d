package app.routing;

import java.util.Collection;
import app.layout.Layout;
import app.layout.EdgeLabel;
import app.layout.PortCandidateSet;
import app.layout.PortPlacement;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.geom.Point;

class Router {

  private byte mode;
  private int width;
  
  public Router(byte mode, int width) {
    this.mode = mode;
    this.width = width;
  }

  /**
   * dir true starts from the source cell and records the placement for that side; false uses the
   * target cell. A null placement is returned but not recorded.
   */
  public PortPlacement routeNet(Edge edge, DataProvider p,
																Layout l, PlacementRecorder pll,
																boolean dir,
                                NodeMap pim)
  {
    PortPlacement pr = routeFrom(edge, l, 
																 createAssigner(dir ? edge.source() : edge.target(), p, pim),
																 dir, p, pim);

    if(pr != null)
      pll.record(edge, dir, pr);

    return pr;
  }

  /**
   * source selects the candidates (true) or the alternative candidates (false). A null or empty
   * collection counts as having none.
   */
  private static boolean hasCandidates(Edge e, boolean source, DataProvider p) {
    Collection c = source ? p.getDescriptor(e).getCandidates() : p.getDescriptor(e).getAltCandidates();
    return c != null && !c.isEmpty();
  }

  private static boolean hasEntry(Cell n, NodeMap pim) {
    return pim != null && pim.get(n) != null;
  }
  
  /**
   * With a null map, only the descriptor's candidates decide whether the side needs a route.
   */
  public boolean needsRoute(Edge e, boolean source, DataProvider p, NodeMap pim) {
    return hasCandidates(e, source, p) || hasEntry(source ? e.source() : e.target(), pim);
  }

  /**
   * Routes the source side and then the target side of the edge, each only
   * if its cell is not of type 15 and the side needs a route.
   */
  public void routeBothSides(Edge e, Layout pl, DataProvider p,
			     PlacementRecorder pll, NodeMap pim){

    if (p.getCellInfo(e.source()).getType() != 15  &&
	needsRoute(e, true, p, pim))
      routeNet(e, p, pl, pll, true, pim); 

    if (p.getCellInfo(e.target()).getType() != 15 &&
	needsRoute(e, false, p, pim)) 
      routeNet(e, p, pl, pll, false, pim); 
  }

  /**
   * Creates the port assigner for a cell. Cells of type 15 are replaced by
   * their representative; a candidate set mapped to the cell is used if
   * there is one.
   */
  private PortAssigner createAssigner(Cell n, DataProvider p, NodeMap pim) {
    // The map is looked up with the representative, so a candidate set stored under it also serves
    // its type 15 cells.
    Cell cs =
	p.getCellInfo(n).getType() == 15 ? p.getCellInfo(n).getRepresentative() : n;
    if(pim != null) {
      PortCandidateSet pcs = (PortCandidateSet)pim.get(cs);
      if(pcs != null)
        return new PortAssigner(this, pcs.candidateIterator(), null);
    }
    return new PortAssigner(this);
  }

  // Maps the label's side and the given side to one of four
  // directions each and returns the difference of their indices modulo 4.
  final int computeSideOffset(int side, int side16, int side32, int side128,
			       int side64, int sideAny, EdgeLabel e) {
    int td = 0, sd = 0;
    int src = e.getSide(mode);
    int trg = side;
    // Codes not listed pass through unchanged. If the result is not 1, 4, 2 or 8, the index stays
    // 0.
    switch(src) {
    case 16:  src = side16; break;
    case 32:  src = side32; break;
    case 128: src = side128; break;
    case 64:  src = side64; break;
    case 255: src = sideAny; break;
    }
    switch(src) {
    case 1: sd = 0; break;
    case 4: sd = 1; break;
    case 2: sd = 2; break;
    case 8: sd = 3; break;
    }
    switch(trg) {
    case 16:  trg = side16; break;
    case 32:  trg = side32; break;
    case 128: trg = side128; break;
    case 64:  trg = side64; break;
    case 255: trg = sideAny; break;
    }
    switch(trg) {
    case 1: td = 0; break;
    case 4: td = 1; break;
    case 2: td = 2; break;
    case 8: td = 3; break;
    }
    // The result is always in 0..3. For example, sd = 0 and td = 3 gives 4 - 3 = 1.
    if(sd<td)
      sd+=4;
    return sd-td;
  }

  private PortPlacement routeFrom(Edge net, Layout l, PortAssigner pa, boolean dir,
				  DataProvider p, NodeMap  pim) {
    return PortAssigner.assignPortFrom(pa, net, dir, l, p, pim);
  }

  // Applies the label's offset to the edge end and returns a placement for
  // the direction derived from the label's side.
  private PortPlacement createRoute(Layout layout, Edge edge, EdgeLabel p, boolean dir) {
    // Both calls pass side = 1, so td is 0 and the result is just the index of the label's side.
    // dir only changes which codes the side values 16, 32, 64, 128 and 255 resolve to.
    int td = dir ? computeSideOffset(1, 2, 1, 8, 4, 2, p) :
      computeSideOffset(1, 1, 2, 8, 4, 1, p);
    if(p.isStrong()) {
      Point b = new Point(p.getOffsetX(mode, width),
                              p.getOffsetY(mode, width));

      if(dir) {
        layout.setSourcePoint(edge, b);
        if(LayoutFlags.trace)
          layout.setTargetPoint(edge, b);
      } else
        layout.setTargetPoint(edge, b);

    }
    // Turns the index back into a direction code using the same table order 1, 4, 2, 8. Index 0
    // and any other value give 1.
    switch(td) {
    case(1): return PortPlacement.create((byte) 4, 
                                                  p.isStrong());
    case(2): return PortPlacement.create((byte) 2,
                                                  p.isStrong());
    case(3): return PortPlacement.create((byte) 8,
                                              p.isStrong());
    default: return PortPlacement.create((byte) 1, 
                                                  p.isStrong());
      
    }

	}

  /**
   * These package-level accessors expose the private members to other classes in this package.
   */
  static PortPlacement routeSegment(Router r, Layout l, Edge e, EdgeLabel label, boolean dir) {
    return r.createRoute(l, e, label, dir);
  }

  static boolean hasCandidates2(Edge e, boolean b, DataProvider p) {
    return hasCandidates(e, b, p);
  }

  static byte getMode(Router r) {
    return r.mode;
  }

  static int getWidth(Router r) {
    return r.width;
  }

}
