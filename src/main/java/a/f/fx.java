package a.f;

/**
 * Edge component type: the stroke provider of a layout profile.
 */
public interface fx {
}
