package app.geom;

import java.util.ArrayList;

/**
 * The obstacle profile of one node side: pieces over a running axis, each from (x1, y1) to
 * (x2, y2) with x1 <= x2, where y is the distance axis. A Rect starts as its own piece; the add
 * methods record more. Sides 0 and 3 read the lowest piece, sides 1 and 2 the highest.
 */
public class Rect {
    public final double x1, x2, y1, y2;
    private final ArrayList pieces = new ArrayList();

    public Rect(double x1, double x2, double y1, double y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        pieces.add(this);
    }

    public void addX(double from, double to, double at) {
        addX(new Rect(from, to, at, at));
    }

    public void addX(Rect piece) {
        pieces.add(piece);
    }

    public void addY(double from, double to, double at) {
        addX(from, to, at);
    }

    public void addY(Rect piece) {
        addX(piece);
    }

    /** The lowest y of all pieces. */
    public double lowest() {
        double result = Double.MAX_VALUE;
        for (int i = 0; i < pieces.size(); i++) {
            Rect r = (Rect) pieces.get(i);
            result = Math.min(result, Math.min(r.y1, r.y2));
        }
        return result;
    }

    /** The highest y of all pieces. */
    public double highest() {
        double result = -Double.MAX_VALUE;
        for (int i = 0; i < pieces.size(); i++) {
            Rect r = (Rect) pieces.get(i);
            result = Math.max(result, Math.max(r.y1, r.y2));
        }
        return result;
    }
}
