/*
 * Immutable int index; valueOf reads the field directly for package code and throws
 * NullPointerException on a null argument.
 */
package app.layout;

/**
 * A simple index wrapper.
 */
public class NodeIndex {

    private final int value;

    public NodeIndex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    static int valueOf(NodeIndex index) {
        return index.value;
    }
}
