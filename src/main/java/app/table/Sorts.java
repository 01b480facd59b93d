/*
 * Sorts a list in place through Collections.sort, which keeps equal elements in order.
 */
package app.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stable sorting of lists.
 */
public final class Sorts {
  public static void sort(List list, Comparator c) {
    Collections.sort(list, c);
  }
}
