package app.util;

/** The Maps factory under the name its callers use. */
public class MapFactory extends Maps {
}
