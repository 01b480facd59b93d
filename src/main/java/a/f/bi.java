package a.f;

/**
 * Edge component type: the connector handler of a layout profile.
 */
public interface bi {
}
