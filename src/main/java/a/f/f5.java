package a.f;

/**
 * Edge component type: the node layout of a layout profile.
 */
public interface f5 {
}
