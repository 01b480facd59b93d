package a.f;

/**
 * Edge component type: the route handler of a layout profile.
 */
public interface hs {
}
