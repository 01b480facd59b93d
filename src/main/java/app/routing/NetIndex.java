package app.routing;

import app.graph.Cell;
import app.graph.CellMap;
import app.graph.Edge;
import app.graph.NodeList;
import app.util.Maps;

/**
 * Collects cells together with the edge each of them belongs to.
 */
public class NetIndex {
  
  private final NodeList cells;
  private final CellMap nets;
  
  public NetIndex() {
    cells = new NodeList();
    nets = Maps.createMap();    
  }
  
  /**
   * Adds a cell and remembers the edge it belongs to.
   *
   * @param cell Cell
   * @param net Edge
   */
  public void addNode(Cell cell, Edge net) {
    cells.add(cell);
    nets.set(cell, net);
  }

  /**
   * Returns the internal list itself, so later addNode calls show up in it.
   */
  public NodeList getNodes() { return cells; }

  public Edge getNet(Cell cell) { return (Edge)nets.get(cell); }
}
