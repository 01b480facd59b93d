package app.util;

/** The Comparisons helpers under the name its callers use. */
public class Comparators extends Comparisons {
}
