package app.layout;

/**
 * Data provider keys for the PortPlacement of each edge's source and target end.
 */
public class PlacementKeys {
    public static final Object SOURCE_KEY = "app.layout.PlacementKeys.SOURCE_KEY";
    public static final Object TARGET_KEY = "app.layout.PlacementKeys.TARGET_KEY";
}
