package app.layout;

/**
 * The orientation a layout node reports; only the default one is used.
 */
public enum Orientation {
    DEFAULT
}
