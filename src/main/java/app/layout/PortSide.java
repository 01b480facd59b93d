/*
 * Byte codes for four sides, numbered clockwise: north 0, east 1, south 2, west 3.
 */
package app.layout;

public interface PortSide {
    byte NORTH = 0;
    byte EAST = 1;
    byte WEST = 3;
    byte SOUTH = 2;
}
