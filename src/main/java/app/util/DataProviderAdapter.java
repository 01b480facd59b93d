package app.util;

import app.graph.NodeMap;

/** Base of computed data providers: subclasses answer get. */
public abstract class DataProviderAdapter implements NodeMap {
}
