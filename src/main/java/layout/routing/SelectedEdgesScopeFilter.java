package layout.routing;

import app.graph.NodeMap;
import app.table.ProcessorContext;

/**
 * Scope filter of ChannelEdgeRouter: the selected edges are routed.
 */
class SelectedEdgesScopeFilter implements NodeMap {
	private final ProcessorContext ctx;

	SelectedEdgesScopeFilter(ChannelEdgeRouter outer, ProcessorContext ctx) {
		this.ctx = ctx;
	}

	public Object get(Object edge) {
		return Boolean.valueOf(ctx.isSelected(edge));
	}
}
