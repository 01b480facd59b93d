/*
 * Builds a node list, optionally filled from a Collection through ObjectList's constructor, and
 * walks it with a NodeCursor from head.
 */
package app.graph;

import java.util.Collection;

/** ObjectList of nodes. */
public class NodeList extends ObjectList {
    public NodeList() {
    }

    public NodeList(Collection c) {
        super(c);
    }

    public NodeCursor nodes() {
        return new NodeCursor(head);
    }
}
