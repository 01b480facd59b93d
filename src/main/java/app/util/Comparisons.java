package app.util;

/** Three-way compare helpers: negative, 0 or positive as a is below, equal to or above b. */
public class Comparisons {
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
