package app.layout;

/**
 * Access tag; callers pass null.
 */
class LabelManagerAccess {
}
