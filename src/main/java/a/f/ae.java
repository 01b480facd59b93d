package a.f;

/**
 * Edge component type: the node styler of a layout profile.
 */
public interface ae {
}
