package app.layout;

/**
 * A label layout registered on a graph element; its reference names the label it lays out.
 */
public interface LabelLayout {
    LabelRef getRef();
}
