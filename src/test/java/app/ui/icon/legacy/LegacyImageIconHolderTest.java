/*
 * Reads the shared Writer stream as the legacy holder and checks the same rebuild rules: the
 * description, the height, one cached icon, and refusal to serialize.
 */
package app.ui.icon.legacy;

import static org.junit.jupiter.api.Assertions.*;

import app.ui.icon.ImageIconHolderTest;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;

class LegacyImageIconHolderTest {

  @Test
  void rebuildsTheIconFromTheStream() throws Exception {
    // Only index 5 is non-zero, so finding green at (1,2) confirms the row-by-row layout with
    // width 2.
    int[] pixels = {0, 0, 0, 0, 0, 0xff00ff00};
    LegacyImageIconHolder h = (LegacyImageIconHolder) ImageIconHolderTest.read(LegacyImageIconHolder.class, pixels);
    ImageIcon icon = h.getIcon();
    assertEquals("dot", icon.getDescription());
    assertEquals(3, icon.getIconHeight());
    assertEquals(0xff00ff00, ImageIconHolderTest.pixel(icon, 1, 2));
    assertSame(icon, h.getIcon());
    assertThrows(IOException.class, () -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(h));
  }
}
