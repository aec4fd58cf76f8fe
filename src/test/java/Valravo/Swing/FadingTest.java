/*
 * Fades two panels concurrently, both with a background that starts at alpha 200, one by -100 and
 * one by +100. The lowered panel must end within one of alpha 100. The raised one must stop at 255
 * instead of 300, with its RGB unchanged.
 */
package Valravo.Swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import javax.swing.JPanel;
import org.junit.Test;

public class FadingTest {

    private Animator fade(JPanel panel, int alpha, int dist) {
        panel.setBackground(new Color(10, 20, 30, alpha));
        Animator fading = Animator.build(Animator.ANIMATION.Fading).init(dist, 10, 200, Animator.BEHAVIOUR.Rect, panel);
        fading.start();
        return fading;
    }

    @Test
    public void changesTheAlphaByTheDistanceWithinItsBounds() throws Exception {
        JPanel down = new JPanel();
        JPanel up = new JPanel();
        Animator fadingDown = this.fade(down, 200, -100);
        this.fade(up, 200, 100).join();
        fadingDown.join();
        assertTrue(down.getBackground().toString(), Math.abs(down.getBackground().getAlpha() - 100) <= 1);
        assertEquals(new Color(10, 20, 30, 255), up.getBackground());
    }
}
