package a.f;

/**
 * Edge component type: the node filter of a layout profile.
 */
public interface g8 {
}
