package app.graph;

/** Per-edge routing data that a routing node view hands out; no caller reads a member of it. */
public class Data {
}
