package a.f;

/**
 * Edge component type: the path calculator of a layout profile.
 */
public interface gr {
}
