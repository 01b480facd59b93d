package app.layout;

/**
 * Space kept free around an edge, one value per side.
 */
public class Halo {

    public double left, right, top, bottom;
}
