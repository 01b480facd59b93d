package app.geom;

/** A size for Layout.setPosition: width then height. */
public class LabelPosition {
    public final double width;
    public final double height;

    public LabelPosition(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
