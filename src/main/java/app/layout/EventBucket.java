package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The events closed at one sweep position and the area they cover; the area starts empty.
 */
class EventBucket {
    final Rectangle2D.Double area = new Rectangle2D.Double(0, 0, -1, -1);
    final List events = new ArrayList();
}
