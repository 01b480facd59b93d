package app.table;

import a.f.gr;

/**
 * The path calculator every layout profile starts with.
 */
public class DefaultPathCalculator implements gr {
}
