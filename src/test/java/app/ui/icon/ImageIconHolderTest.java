/*
 * Rebuilds icons from a hand-made serialized stream: a Writer is serialized with its default
 * fields followed by width, height and a pixel array, and read swaps its class descriptor for a
 * holder class so the same bytes deserialize as that holder. The pixel helper then samples the
 * rebuilt image, so tests can check size, description and where each array entry lands. The legacy
 * holder test reuses both helpers.
 */
package app.ui.icon;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;

public class ImageIconHolderTest {
  /**
   * Six ARGB values fill a 2 by 3 image row by row, so the last one, index 2*2+1 = 5, is pixel
   * (1,2).
   */
  static final int[] PIXELS = {0xff000000, 0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xffff0000};

  /** Writes the stream format the holders read: default fields, width, height, pixels. */
  static class Writer implements Serializable {
    /**
     * These field values are read against the holder's descriptor, so their names and types must
     * match the holder's serializable fields.
     */
    private ImageObserver observer;
    private String description = "dot";
    private int width = -1;
    private int height = -1;
    /**
     * Marked transient so the default fields leave it out; writeObject appends it after the
     * dimensions.
     */
    private final transient int[] pixels;

    Writer(int[] pixels) {
      this.pixels = pixels;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
      // Width 2 and height 3 are written here regardless of the -1 field values.
      out.writeInt(2);
      out.writeInt(3);
      out.writeObject(pixels);
    }
  }

  /** Reads a Writer stream as a holder of the given class. */
  public static Object read(Class holder, int[] pixels) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(new Writer(pixels));
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
      protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass d = super.readClassDescriptor();
        // Returning the holder's local descriptor in place of Writer's makes the stream name the
        // holder, with matching name and serialVersionUID.
        return d.getName().equals(Writer.class.getName()) ? ObjectStreamClass.lookup(holder) : d;
      }
    }.readObject();
  }

  public static int pixel(ImageIcon icon, int x, int y) throws InterruptedException {
    int[] p = new int[1];
    // grabPixels blocks until the single ARGB pixel at (x,y) has been copied into p.
    new PixelGrabber(icon.getImage(), x, y, 1, 1, p, 0, 1).grabPixels();
    return p[0];
  }

  @Test
  void rebuildsTheIconFromTheStream() throws Exception {
    ImageIconHolder h = (ImageIconHolder) read(ImageIconHolder.class, PIXELS);
    ImageIcon icon = h.getIcon();
    assertEquals("dot", icon.getDescription());
    assertEquals(2, icon.getIconWidth());
    assertEquals(3, icon.getIconHeight());
    assertEquals(0xffff0000, pixel(icon, 1, 2));
    assertEquals(0xff000000, pixel(icon, 0, 0));
    // getIcon returns the same icon on each call.
    assertSame(icon, h.getIcon());
  }

  @Test
  void noPixelsGivesNoImageAndWritingFails() throws Exception {
    ImageIcon icon = ((ImageIconHolder) read(ImageIconHolder.class, null)).getIcon();
    assertEquals("dot", icon.getDescription());
    // With null pixels the description survives but no image is built.
    assertNull(icon.getImage());
    // Serializing a holder is refused with an IOException.
    IOException x = assertThrows(IOException.class, () -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new ImageIconHolder()));
    assertEquals("writeObject not supported", x.getMessage());
  }
}
