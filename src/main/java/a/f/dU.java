package a.f;

/**
 * Edge component type: the grid snapper of a layout profile.
 */
public interface dU {
}
