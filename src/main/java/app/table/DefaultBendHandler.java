package app.table;

import a.f.kF;

/**
 * The bend handler every layout profile starts with.
 */
public class DefaultBendHandler implements kF {
}
