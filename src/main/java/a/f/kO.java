package a.f;

/**
 * Edge component type: the anchor provider of a layout profile.
 */
public interface kO {
}
