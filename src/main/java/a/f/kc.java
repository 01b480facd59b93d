package a.f;

/**
 * Edge component type: the style provider of a layout profile.
 */
public interface kc {
}
