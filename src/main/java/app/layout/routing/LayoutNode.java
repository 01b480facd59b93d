package app.layout.routing;

import app.graph.Cell;
import app.graph.Edge;
import app.layout.Layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The context of one layout run: its graph, the listeners told about splits, the edges made by
 * splits and the cells taken out of the run.
 */
public class LayoutNode {

  protected Layout layout;
  protected List listeners = new ArrayList();
  protected Set splitEdges = new HashSet();
  protected Set removedCells = new HashSet();

  public LayoutNode(final Layout layout) {
    this.layout = layout;
  }

  public Layout getLayout() {
    return layout;
  }

  public void addListener(final LayoutListener listener) {
    listeners.add(listener);
  }

  public void removeListener(final LayoutListener listener) {
    listeners.remove(listener);
  }

  /**
   * True for the pieces made by a split.
   */
  public boolean isSplit(final Edge e) {
    return splitEdges.contains(e);
  }

  public void removeCell(final Cell c) {
    removedCells.add(c);
  }

  /**
   * Marks the pieces as made by a split of origin, then calls onNodeSplit on every listener.
   */
  public void fireNodeSplit(final Edge origin, final Edge[] pieces) {
    for(int i = 0; i < pieces.length; ++i) {
      splitEdges.add(pieces[i]);
    }
    final Object[] ls = listeners.toArray();
    for(int i = 0; i < ls.length; ++i) {
      ((LayoutListener) ls[i]).onNodeSplit(origin, pieces);
    }
  }
}
