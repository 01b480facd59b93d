package app.layout.orthogonal.ports;

/**
 * Key of the layout property that maps a node to the port cells kept on it.
 */
public class PortCell {

  public static final Object KEY = "app.layout.orthogonal.ports.PortCell.KEY";
}
