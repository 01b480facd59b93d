/*
 * Presents the owner's data from the opposite side: the owner's route, candidates and value come
 * back as this node's alternative data, its payload passes through, and its blocked flag is
 * inverted.
 */
package app.routing;

import java.util.Collection;
import app.layout.PortPlacement;
import app.graph.Edge;

/**
 * Descriptor that exposes the wrapped descriptor's route data as its
 * alternative data and reports the opposite blocked flag.
 */
class AltRouteNode extends RouteNode {

    AltRouteNode(Edge net, EdgeDescriptor owner) {
        super(net, owner);
    }

    @Override
    public PortPlacement getAltRoute() {
        return owner.getRoute();
    }

	@Override
	public Collection getAltCandidates() {
		return owner.getCandidates();
	}

	@Override
	public Object getPayload() {
		return owner.getPayload();
	}

	@Override
	public Object getAltValue() {
		return owner.getValue();
	}

	@Override
	public boolean isBlocked() {
		return !owner.isBlocked();
	}

	@Override
	public boolean isDone() {
		// A fixed owner route counts as done and a free one as not done; with no route, or one
		// that is neither fixed nor free, the shared active flag decides.
		final PortPlacement route = owner.getRoute();
		if (route != null) {
			if (route.isFixed()) {
				return true;
			} else if (route.isFree()) {
				return false;
			}
		}

		return isActive();
	}
}
