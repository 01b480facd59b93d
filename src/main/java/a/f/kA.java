package a.f;

/**
 * Edge component type: the drag handler of a layout profile.
 */
public interface kA {
}
