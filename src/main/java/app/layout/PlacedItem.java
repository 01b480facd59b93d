package app.layout;

/**
 * An item of a given size placed on an edge, such as a label or port: its traits and its
 * position. The length runs along the edge and the thickness across it.
 */
public class PlacedItem {
    private ItemTraits traits;
    private Position position = new Position();
    private final double width;
    private final double height;

    public PlacedItem(double width, double height, ItemTraits traits) {
        this.width = width;
        this.height = height;
        this.traits = traits;
    }

    public ItemTraits getTraits() {
        return traits;
    }

    public void setTraits(ItemTraits traits) {
        this.traits = traits;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setPosition(double x, double y) {
        position.setLocation(x, y);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getLength() {
        return getWidth();
    }

    public double getThickness() {
        return getHeight();
    }
}
