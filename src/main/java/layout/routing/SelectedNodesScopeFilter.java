package layout.routing;

import app.graph.Edge;
import app.graph.NodeMap;
import app.table.ProcessorContext;

/**
 * Scope filter of ChannelEdgeRouter: the edges at a selected node are routed.
 */
class SelectedNodesScopeFilter implements NodeMap {
	private final ProcessorContext ctx;

	SelectedNodesScopeFilter(ChannelEdgeRouter outer, ProcessorContext ctx) {
		this.ctx = ctx;
	}

	public Object get(Object edge) {
		Edge e = (Edge) edge;
		return Boolean.valueOf(ctx.isSelected(e.source()) || ctx.isSelected(e.target()));
	}
}
