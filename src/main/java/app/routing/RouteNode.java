/*
 * Gives one edge a thin view over an owning descriptor. The state, blocked and active flags are
 * read from and written to the owner, while every route, candidate, target, payload and value
 * getter returns null. withRoute builds a separate EdgeGroup that carries a new route, placing it
 * on a side chosen by the blocked flag.
 */
package app.routing;

import java.util.Collection;
import app.layout.PortPlacement;
import app.graph.Cell;
import app.graph.Edge;

/**
 * Descriptor of an edge that delegates its state and flags to another
 * descriptor and holds no route data of its own.
 */
class RouteNode implements RouteStrategy {

    final Edge net;
    final EdgeDescriptor owner;

    RouteNode(Edge net, EdgeDescriptor owner) {
        this.net = net;
        this.owner = owner;
    }

    @Override
    public EdgeKind getState() {
        return owner.getState();
    }

    @Override
    public Edge getNet() {
        return net;
    }

	/**
	 * The data getters below return null and getKind returns 0; AltRouteNode overrides several of
	 * them.
	 */
	@Override
	public Cell getTarget() {
		return null;
	}

	@Override
	public Object getPayload() {
		return null;
	}

	@Override
	public PortPlacement getRoute() {
		return null;
	}

	@Override
	public Collection getCandidates() {
		return null;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public PortPlacement getAltRoute() {
		return null;
	}

	@Override
	public Collection getAltCandidates() {
		return null;
	}

	@Override
	public Object getAltValue() {
		return null;
	}

	@Override
	public byte getKind() {
		return 0;
	}

	@Override
	public boolean isBlocked() {
		return owner.isBlocked();
	}

	@Override
	public boolean isDone() {
		return isActive();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Enabling is not supported on this delegating node, because its blocked flag is read from
		// the owner.
		throw new UnsupportedOperationException();
	}

	// Creates a descriptor that holds the given route on the requested side.
	@Override
	public EdgeDescriptor withRoute(boolean forward, PortPlacement route) {
		EdgeGroup result;
		// When blocked, the sides swap. A forward route goes into the second route slot beside
		// getCandidates(), a backward one goes into the first beside getAltCandidates(), and the
		// new group is enabled.
		if (isBlocked()) {
			result = new EdgeGroup(getNet(), getState(),
				forward ? null : route,
				getAltCandidates(),
				forward ? route : null,
				getCandidates());
			result.setEnabled(true);
		} else {
			result = new EdgeGroup(getNet(), getState(),
				forward ? route : null,
				getCandidates(),
				forward ? null : route,
				getAltCandidates());
		}
		// The new group is independent of the owner, so the current active flag is copied into it.
		result.setActive(isActive());
		return result;
	}

	@Override
	public void setActive(boolean active) {
		owner.setActive(active);
	}

	@Override
	public boolean isActive() {
		return owner.isActive();
	}
	

}
