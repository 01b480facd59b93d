/*
 * Holds a Point array, kept by reference and not copied, together with a flag.
 */
package app.layout;

import app.geom.Point;

class PortGroup {

    Point[] ports;

    boolean flag;

    public PortGroup(Point[] ports, boolean flag) {
        this.ports = ports;
        this.flag = flag;
    }
}
