/*
 * Static helpers that convert Swing icons to AWT images and produce rescaled or uniformly
 * translucent ARGB copies.
 */
package Valravo.Swing;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Image {
    
    /**
     * The icon must be an ImageIcon; otherwise the cast throws ClassCastException.
     */
    public static java.awt.Image fromIcon(Icon icon) {
        return Image.fromImageIcon((ImageIcon)icon);
    }
    
    public static java.awt.Image fromImageIcon(ImageIcon imageIcon) {
        return imageIcon.getImage();
    }
    
    public static java.awt.Image resize (Icon icon, int width, int height) {
        return resize(Image.fromImageIcon((ImageIcon)icon), width, height);
    }
    
    public static java.awt.Image resize (ImageIcon imageIcon, int width, int height) {
        return resize(imageIcon.getImage(), width, height);
    }
    
    public static java.awt.Image resize (java.awt.Image img, int width, int height) {
        // Draws the whole source stretched into a new width-by-height ARGB image with bilinear,
        // quality and antialiasing hints. The aspect ratio is not kept.
        BufferedImage n_img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = n_img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawImage(img, 0, 0, width, height, null);
        g.dispose();
        g.setComposite(AlphaComposite.Src);
        return n_img;
    }
    
    public static java.awt.Image setAlpha(java.awt.Image img, int alpha) {
        // alpha is clamped to 0..255 and drawn as an opacity of alpha/255, so 128 gives about 0.5.
        // This multiplies any transparency the source already has.
        alpha = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
        // getWidth(null) and getHeight(null) need a fully loaded image; otherwise they return -1,
        // which BufferedImage rejects.
        BufferedImage n_img = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = n_img.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha / 255.0f)) ;
        g.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null), null);
        g.dispose();
        return n_img;
    }
}
