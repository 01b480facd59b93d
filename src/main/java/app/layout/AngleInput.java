package app.layout;

/**
 * The input an AngleFunction evaluates; it has no members.
 */
public interface AngleInput {
}
