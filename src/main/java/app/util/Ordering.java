package app.util;

/** Marker for comparators that define an ordering. */
public interface Ordering {
}
