/*
 * Moves buttons with Transition animators and checks where they are partway through and after
 * joining, for each of the three behaviours. It also checks that an animator passed to enqueue
 * waits until the first one finishes. Positions are compared within one pixel to allow for
 * rounding.
 */
package Valravo.Swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import javax.swing.JButton;
import org.junit.Test;

public class TransitionTest {

    private JButton button(int x, int y) {
        JButton button = new JButton();
        button.setLocation(x, y);
        return button;
    }

    private Animator move(int dx, int dy, Animator.BEHAVIOUR behaviour, Object o) {
        return Animator.build(Animator.ANIMATION.Transition).init(new Point(dx, dy), 10, 300, behaviour, o);
    }

    private void assertNear(int expected, int actual) {
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= 1);
    }

    @Test
    public void movesByTheDistanceOverTheTimeLimit() throws Exception {
        Animator.BEHAVIOUR[] behaviours = {Animator.BEHAVIOUR.Rect, Animator.BEHAVIOUR.AccelUp, Animator.BEHAVIOUR.AccelDown};
        JButton[] buttons = new JButton[3];
        Animator[] moves = new Animator[3];
        for (int i = 0; i < 3; i++) {
            buttons[i] = this.button(10, 20);
            // Each button starts at (10, 20) and moves by (100, -60), so it should end at (110,
            // -40). breakAt(95, 0) must not report broken at the midway check but must report
            // broken once the move ends.
            moves[i] = this.move(100, -60, behaviours[i], buttons[i]).breakAt(new Point(95, 0));
            moves[i].start();
        }
        // The 150 ms pause falls inside the move, so each button must lie strictly between its
        // start and end points and still be registered as animated.
        Thread.sleep(150);
        for (int i = 0; i < 3; i++) {
            Point midway = buttons[i].getLocation();
            assertTrue(behaviours[i] + " " + midway, midway.x > 10 && midway.x < 110 && midway.y < 20 && midway.y > -40);
            assertTrue(Animator.isBeingAnimated(buttons[i]));
            assertFalse(behaviours[i].toString(), moves[i].isBroken());
        }
        for (int i = 0; i < 3; i++) {
            moves[i].join();
            assertNear(110, buttons[i].getLocation().x);
            assertNear(-40, buttons[i].getLocation().y);
            assertFalse(Animator.isBeingAnimated(buttons[i]));
            assertTrue(moves[i].isBroken());
        }
    }

    @Test
    public void anEnqueuedMoveStartsWhenTheFirstFinishes() throws Exception {
        JButton button = this.button(0, 0);
        Animator second = this.move(0, 50, Animator.BEHAVIOUR.Rect, button);
        Animator first = this.move(50, 0, Animator.BEHAVIOUR.Rect, button).enqueue(second);
        first.start();
        Thread.sleep(100);
        // The enqueued animator must not be alive 100 ms in, and the final position (50, 50) needs
        // both moves to have been applied.
        assertFalse(second.isAlive());
        first.join();
        second.join();
        assertNear(50, button.getLocation().x);
        assertNear(50, button.getLocation().y);
    }
}
