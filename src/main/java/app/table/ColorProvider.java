package app.table;

import java.awt.Color;

/**
 * Supplies the colour to paint with.
 */
interface ColorProvider {
  Color getColor();
}
