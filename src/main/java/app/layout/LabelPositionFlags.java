package app.layout;

/**
 * Each flag is a single bit. The horizontal mask is 1|2|4 = 7 and the vertical mask is 8|16|32 =
 * 56.
 */
public interface LabelPositionFlags {
    byte FLAG_LEFT = 1;
    byte FLAG_RIGHT = 2;
    byte FLAG_TOP = 4;
    byte FLAG_HORIZONTAL_MASK = FLAG_LEFT | FLAG_RIGHT | FLAG_TOP;

    byte FLAG_BOTTOM = 8;
    byte FLAG_CENTER = 16;
    byte FLAG_EXTRA = 32;
    byte FLAG_VERTICAL_MASK = FLAG_BOTTOM | FLAG_CENTER | FLAG_EXTRA;

    byte FLAG_NONE = 0;
}
