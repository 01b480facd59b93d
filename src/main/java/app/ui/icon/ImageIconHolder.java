/*
 * Keeps what is needed to rebuild a Swing ImageIcon across Java serialization. The icon and image
 * are transient, and getIcon builds the icon once from the description, the observer and any image
 * that readObject rebuilt. readObject expects the default fields followed by two ints and an int
 * pixel array, while writeObject always throws IOException.
 */
package app.ui.icon;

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

public class ImageIconHolder implements Serializable {

    private static final long serialVersionUID = -962022720109015502L;

    public static boolean visible;

    private static final long key =
            InternedBits.register(5006296241523505718L, -768030362333010214L, null).absorb(93305808162337L);

    public static final long SERIAL_ID = serialVersionUID;

    private transient ImageIcon icon;
    private transient Image image;

    private ImageObserver observer;
    private String description;

    private int width = -1;
    private int height = -1;

    /**
     * Synchronized so that concurrent first calls create only one icon; later calls return that
     * same instance.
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
        // A null array leaves image null, and createIcon then yields an icon with no image.
        if (pixels != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            ColorModel cm = ColorModel.getRGBdefault();
            // Offset 0 and scan width equal to width mean the pixels are row-major in the default
            // ARGB model; for width 2 and height 3, six ints are needed and pixel (1,2) sits at
            // index 2*2+1 = 5.
            this.image = toolkit.createImage(new MemoryImageSource(width, height, cm, pixels, 0, width));
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        long local = key ^ 0x796555bd139bL;
        throw new IOException("writeObject not supported");
    }
}
