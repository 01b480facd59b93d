package app.table;

/**
 * Access tag of LayoutProfileRegistry's package constructor; callers pass null.
 */
class RegistryAccessTag {
}
