/*
 * Holds the state for rebuilding a Swing ImageIcon after deserialization. getIcon lazily creates
 * one icon from the description, the observer and an image restored from the stream. readObject
 * reads the default fields, then a width, a height and an int pixel array. writeObject always
 * throws IOException.
 */
package app.ui.icon.legacy;

import app.table.InternedBits;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class LegacyImageIconHolder implements Serializable {

    private static final long serialVersionUID = 532615968316031794L;

    public static boolean debug;

    private static final long key =
            InternedBits.register(-2180520915212313543L, -1502509111546730263L, null).absorb(238980111609790L);

    public static final long serialVersionConstant = serialVersionUID;

    private transient ImageIcon icon;
    private transient Image image;

    private ImageObserver observer;
    private String description;

    private int width = -1;
    private int height = -1;

    /**
     * The method is synchronized, so threads racing on the first call share one icon, which every
     * later call returns.
     */
    public synchronized ImageIcon getIcon() {
        if (this.icon == null) {
            this.icon = createIcon();
        }
        return this.icon;
    }

    private ImageIcon createIcon() {
        ImageIcon icon = new ImageIcon();
        icon.setDescription(this.description);
        if (this.image != null) {
            icon.setImage(this.image);
        }
        icon.setImageObserver(this.observer);
        return icon;
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        int width = in.readInt();
        int height = in.readInt();
        int[] pixels = (int[]) in.readObject();
        // When the stream holds a null array, image stays null and the icon built later has no
        // image set.
        if (pixels != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            ColorModel cm = ColorModel.getRGBdefault();
            // Pixels are taken row by row from offset 0 with a scan width of width in the default
            // ARGB model; with width 4 and height 2 the array needs 8 ints, and pixel (3,1) is at
            // index 1*4+3 = 7.
            this.image = toolkit.createImage(new MemoryImageSource(width, height, cm, pixels, 0, width));
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        long local = key ^ 0x34bd7937ad73L;
        throw new IOException("writeObject not supported");
    }
}
