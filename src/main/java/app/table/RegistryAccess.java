package app.table;

/**
 * Access tag of RealizerConfigRegistry's package constructor; callers pass null.
 */
class RegistryAccess {
}
