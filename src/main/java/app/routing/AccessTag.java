package app.routing;

/**
 * Constructor tag; callers pass null.
 */
final class AccessTag {
}
