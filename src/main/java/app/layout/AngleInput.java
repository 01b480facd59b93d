package app.layout;

/**
 * Type only: nothing calls a member of it.
 */
public interface AngleInput {
}
