/*
 * Immutable record of a node's index, weight and enabled flag, exposed through plain getters with
 * no checks on the values.
 */
package app.layout;

public class NodeSpec {

    private final int index;
    private final double weight;
    private final boolean enabled;

    public NodeSpec(int index, double weight, boolean enabled) {
        this.index = index;

        this.weight = weight;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
