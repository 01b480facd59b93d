package a.f;

/**
 * Edge component type: the marker provider of a layout profile.
 */
public interface f4 {
}
