/*
 * Animates the alpha of an object's background Color by reflection through getBackground and
 * setBackground. load captures the starting color and sets the behaviour to cover dist alpha units
 * over the time limit. Each render adds the behaviour's offset to the starting alpha, clamps it to
 * 0..255, and applies a new color with the original red, green and blue.
 */
package Valravo.Swing;

import Valravo.Util.Generic;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class Fading extends Animator {
    private Method setAlphaMethod;
    /**
     * Holds the last alpha applied, starting at the original one, so unchanged frames skip
     * setBackground.
     */
    private int o_alpha;
        
    @Override
    public Animator init(Object dist, int timeStepMillis, long timeLimit, BEHAVIOUR behaviourEnum, Object o) {
        // dist must be an Integer and is clamped to -255..255, so 300 becomes 255.
        this.dist = ((Integer) dist) > 255 ? 255 : ((Integer) dist) < -255 ? -255 : (Integer)dist;        
        this.timeStep = timeStepMillis;
        this.timeLimit = timeLimit;
        this.behaviourAlpha = behaviourEnum.getBehaviourClass();
        this.o = o;
        return this;
    }
    
    @Override
    public void load() {
        try {
            this.orig = (Color) Generic.getObjectMethod(this.o, "getBackground").invoke(this.o, (Object[])null);
            this.o_alpha = ((Color) this.orig).getAlpha();
            this.setAlphaMethod = Generic.getObjectMethod(this.o, "setBackground", Color.class);
            this.behaviourAlpha.init((Integer) this.dist, this.timeLimit / 1000.0);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            System.out.println("LOAD ERROR: "+ ex.getMessage());
            this.finish();
        } 
    }
    
    @Override
    public void render() {
        if (this.behaviourAlpha.isRunneable()) {
            Color colorOrg = (Color) this.orig;
            this.alpha = (int) this.behaviourAlpha.compute(this.timeCount / 1000.0);
            int theta = (int)this.alpha + colorOrg.getAlpha();
            boolean broken = false;
            // An offset that pushes alpha outside 0..255 is clamped, so 200 plus 80 gives 255.
            // Once that color is applied, finish ends the fade.
            if (theta > 255 || theta < 0) {
                broken = true;
            }
            theta = theta > 255 ? 255 : theta < 0 ? 0 : theta;
            if (theta == this.o_alpha) {
                return;
            } 
            this.o_alpha = theta;
            Color newColor = new Color(colorOrg.getRed(), colorOrg.getGreen(), colorOrg.getBlue(), theta);
            System.out.println(theta);
            try {
                setAlphaMethod.invoke(this.o, newColor);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                this.finish();
            }
            if (broken) {
                this.finish();
            }
        } else {
            this.finish();
        }       
    }
    
    @Override
    public void finish() {
        System.out.println("FINISHED");
        this.timeCount = this.timeLimit;
    }
    
    @Override
    public boolean isBroken() {        
        // Compares the magnitudes of the break point and the current alpha offset. A non-runnable
        // behaviour or a zero break point counts as broken.
        double ax = Math.abs((double) this.breakPoint);
        double bx = Math.abs(this.alpha);
        if (behaviourAlpha.isRunneable() && ax != 0) {
            if (ax - bx <= 0) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

}
