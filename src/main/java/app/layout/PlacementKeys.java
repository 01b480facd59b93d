package app.layout;

/**
 * Data provider keys for the PortPlacement of each edge's source and target end.
 */
public class PlacementKeys {
    public static final Object SOURCE_KEY = "y.layout.PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY";
    public static final Object TARGET_KEY = "y.layout.PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY";
}
