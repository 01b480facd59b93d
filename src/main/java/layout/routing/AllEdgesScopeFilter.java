package layout.routing;

import app.graph.NodeMap;

/**
 * Scope filter of ChannelEdgeRouter: every edge is routed.
 */
class AllEdgesScopeFilter implements NodeMap {

	AllEdgesScopeFilter(ChannelEdgeRouter outer) {
	}

	public Object get(Object edge) {
		return Boolean.TRUE;
	}
}
