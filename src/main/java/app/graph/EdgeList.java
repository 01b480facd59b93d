/*
 * Adds edge-typed access to ObjectList: edges and cursor each start a new EdgeCursor at head, and
 * firstEdge returns null for an empty list.
 */
package app.graph;

/** ObjectList of edges. */
public class EdgeList extends ObjectList {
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
