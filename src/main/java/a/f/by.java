package a.f;

/**
 * Edge component type: the label calculator of a layout profile.
 */
public interface by {
}
