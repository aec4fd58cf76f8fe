/*
 * Builds a 4 by 2 opaque red image and checks the Image helpers against it. fromIcon returns the
 * wrapped image itself. Resizing either an icon or an image gives an 8 by 6 ARGB image, and
 * setAlpha returns a copy with its alpha clamped to 0..255.
 */
package Valravo.Swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import org.junit.Test;

public class ImageTest {

    private final BufferedImage red = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);

    public ImageTest() {
        Graphics g = this.red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 4, 2);
    }

    private int pixel(java.awt.Image img, int x, int y) {
        return ((BufferedImage) img).getRGB(x, y);
    }

    @Test
    public void resizeDrawsIntoANewArgbImage() {
        Icon icon = new ImageIcon(this.red);
        assertSame(this.red, Image.fromIcon(icon));
        for (java.awt.Image img : new java.awt.Image[] {Image.resize(icon, 8, 6), Image.resize(this.red, 8, 6)}) {
            assertEquals(BufferedImage.TYPE_INT_ARGB, ((BufferedImage) img).getType());
            assertEquals(8, img.getWidth(null));
            assertEquals(6, img.getHeight(null));
            // 0xffff0000 is opaque red in ARGB, and (7, 5) is the bottom-right pixel of the 8 by 6
            // result, so the fill must reach the far corner.
            assertEquals(0xffff0000, this.pixel(img, 7, 5));
        }
    }

    @Test
    public void setAlphaGivesACopyWithThatAlphaClamped() {
        assertEquals(100, new Color(this.pixel(Image.setAlpha(this.red, 100), 1, 1), true).getAlpha());
        assertEquals(255, new Color(this.pixel(Image.setAlpha(this.red, 300), 1, 1), true).getAlpha());
        assertEquals(0, new Color(this.pixel(Image.setAlpha(this.red, -5), 1, 1), true).getAlpha());
        // The source pixel is still red, so setAlpha must leave the original image untouched.
        assertEquals(0xff0000, this.red.getRGB(1, 1) & 0xffffff);
    }
}
