package app.layout;

/**
 * Data provider key for the items placed on each edge (edge to PlacedItem[]).
 */
public class NodeItemKeys {
    public static final Object ITEMS_KEY = "app.layout.NodeItemKeys.ITEMS_KEY";
}
