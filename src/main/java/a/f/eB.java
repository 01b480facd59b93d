package a.f;

/**
 * Edge component type: the edge router of a layout profile.
 */
public interface eB {
}
