package app.graph;

import java.util.Collection;

/** ObjectList of edges. */
public class EdgeList extends ObjectList {
    public EdgeList() {
    }

    public EdgeList(Collection c) {
        super(c);
    }

    public EdgeCursor edges() {
        return new EdgeCursor(head);
    }

    public EdgeCursor cursor() {
        return edges();
    }

    public Edge firstEdge() {
        return head == null ? null : (Edge) head.value;
    }
}
