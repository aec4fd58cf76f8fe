/*
 * Base for thread-driven property animations. A subclass is configured through init; start then
 * runs load once, then repeatedly advances timeCount by timeStep, calls render and sleeps, and
 * ends with finish. finish sets timeCount to timeLimit, which is how subclasses stop the loop
 * early. A static list shared by all animators holds the objects subclasses register.
 */
package Valravo.Swing;

import java.util.ArrayList;

public abstract class Animator extends Thread {
    public enum ANIMATION {
        Transition,
        Fading,
        Rotate,
        Default
    }
    public enum BEHAVIOUR {
        Rect,
        AccelUp,
        AccelDown,
        Parabolic;
        /**
         * Only AccelUp and AccelDown have their own classes; Rect and Parabolic both produce Rect.
         * Each call returns a new instance, because behaviours keep state.
         */
        Behaviour getBehaviourClass() {
            if (this.equals(BEHAVIOUR.AccelUp)) {
                return new AccelUp();
            } else if (this.equals(AccelDown)) {
                return new AccelDown();
            } else {
                return new Rect();
            }
        }
    }
    
    protected long timeLimit;
    protected long timeStep;
    protected long timeCount;
    protected double alpha;
    protected Behaviour behaviourAlpha;
    protected Object o;
    protected Object dist;
    protected Object orig;
    protected Object breakPoint;
    protected Animator parent;
    
    /**
     * Shared by every Animator and compared with equals. An object added twice is listed twice,
     * and removeAnimatedObject drops one entry per call.
     */
    protected static final ArrayList objects = new ArrayList();
    
    /**
     * Rotate and Default both fall back to Transition.
     */
    public static Animator build(ANIMATION animation) {
        if (animation == ANIMATION.Transition) {
            return new Transition();
        } else if (animation == ANIMATION.Fading) {
            return new Fading();
        }
        return new Transition();
    }
           
    public static boolean isBeingAnimated(Object o) {
        if (o != null) {
            for (int i=0; i < objects.size(); i++) {
                if (objects.get(i) != null && objects.get(i).equals(o)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    protected void addAnimatedObject(Object o) {
        if (o != null) {
            objects.add(o);
        }
    }
    
    protected void removeAnimatedObject(Object o) {
        if (o != null) {
            for (int i=0; i < objects.size(); i++) {
                if (objects.get(i) != null) {
                    if (objects.get(i).equals(o)) {
                        objects.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * run starts the given animator after this one finishes normally, so animations chain. It is
     * not started when the loop throws.
     */
    public Animator enqueue(Animator parent) {
        this.parent = parent;
        return this;
    }    
    
    public Animator breakAt(Object breakPoint) {
        this.breakPoint = breakPoint;
        return this;
    }
    
    /**
     * timeCount is advanced before render, so the first render sees one full step, never zero.
     */
    protected void tickTock() {
        this.timeCount += this.timeStep;
        this.render();
    }
    
    public abstract Animator init(Object dist, int timeStepMillis, long timeLimitMillis, BEHAVIOUR behaviourEnum, Object o);
    
    public abstract void load();
    
    public abstract void render();
    
    public abstract void finish();
    
    @Override
    public void run() {
        this.load();        
        System.out.println(this.timeCount +" "+ this.timeLimit);
        try {
            // A finish call from load or render sets timeCount to timeLimit, which ends this loop
            // after the current sleep.
            while (this.timeCount < this.timeLimit) {
                this.tickTock();
                sleep(this.timeStep);            
            }
            this.finish();
            if (this.parent != null) {
                this.parent.start();
            }
        } catch (Exception ex) {
            System.out.println("THREAD: "+ ex.getMessage());
            // An exception, including an interrupt during sleep, ends the animation through finish
            // without starting the chained animator.
            this.finish();
        }
    }
    
    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public long getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(long timeStep) {
        this.timeStep = timeStep;
    }

    public long getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }
    
    public abstract boolean isBroken();
        
}
