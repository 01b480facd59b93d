package app.layout;

import app.graph.NodeMap;
import app.planner.grid.Config;

public class LabelLayoutStage implements LabelStage {
    Config delegate;
    private boolean enabled;

    public LabelLayoutStage() {
        delegate = new Config();
    }

    public Object getValue() {
        return delegate.getDataKey();
    }

    public void setValue(Object value) {
        delegate.setDataKey(value);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void applyLayout(Layout layout, NodeMap edgePortCandidates, NodeMap nodePortCandidates) {
        boolean disableReroute = Layout.disableReroute;
        Object dataKey = getValue();
        NodeMap oldInputMap = layout.getDataProvider(dataKey);
        // Enabled runs use mode 2 with the candidates installed; disabled runs use mode 0 and
        // leave the layout's data providers untouched.
        if (enabled) {
            layout.addDataProvider(dataKey, nodePortCandidates);
            delegate.setDataKey(dataKey);
            delegate.setMode((byte) 2);
            if (disableReroute) {
                delegate.setMode((byte) 0);
            }
        } else {
            delegate.setMode((byte) 0);
        }
        delegate.doLayout(layout);
        if (enabled) {
            layout.removeDataProvider(dataKey);
            if (oldInputMap != null) {
                layout.addDataProvider(dataKey, oldInputMap);
            }
        }
    }

    public Config getDelegate() {
        return delegate;
    }

    public void setDelegate(Config delegate) {
        this.delegate = delegate;
    }
}
