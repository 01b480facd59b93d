package app.table;

import app.layout.Layout;

import java.util.HashSet;
import java.util.Set;

/**
 * The graph a processor works on, together with the selected nodes and edges.
 */
public class ProcessorContext extends Layout {
  private final Set selection = new HashSet();

  public boolean isSelected(Object item) {
    return selection.contains(item);
  }

  public void setSelected(Object item, boolean selected) {
    if (selected) {
      selection.add(item);
    } else {
      selection.remove(item);
    }
  }
}
