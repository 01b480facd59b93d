package a.f;

/**
 * Edge component type: the bend handler of a layout profile.
 */
public interface kF {
}
