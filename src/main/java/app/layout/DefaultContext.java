package app.layout;

import app.graph.CellMap;
import app.graph.Edge;

import java.util.HashMap;
import java.util.Map;

/** The Layout that also stores node and edge labels and hands out their label layout manager. */
public class DefaultContext extends Layout {
    final Map nodeLabelOwners = new HashMap();
    final Map edgeLabelOwners = new HashMap();
    final CellMap nodeLabelLayouts = new CellMap();
    final CellMap edgeLabelLayouts = new CellMap();
    private PortModel labelLayoutManager;

    public PortModel getLabelLayoutManager() {
        if (labelLayoutManager == null) {
            labelLayoutManager = new InternalLabelLayoutManager(this, null);
        }
        return labelLayoutManager;
    }

    public LabelLayout[] labelsOf(Edge e) {
        return (LabelLayout[]) edgeLabelLayouts.get(e);
    }
}
