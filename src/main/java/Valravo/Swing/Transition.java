/*
 * Moves an object by reflection through getLocation and setLocation, offsetting its starting point
 * by dist.x and dist.y over the time limit. Each axis gets its own behaviour instance, because
 * Rect keeps a running total. render recomputes both offsets and sets the location to the start
 * plus the offsets. init registers the object in Animator's shared list, and finish removes it.
 */
package Valravo.Swing;

import Valravo.Util.Generic;

import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class Transition extends Animator {
    private Behaviour behaviourDelta;
    private Method setLocationMethod;
    private Point newPosition = new Point();
        
    @Override
    public Animator init(Object dist, int timeStepMillis, long timeLimit, BEHAVIOUR behaviourEnum, Object o) {
        this.dist = dist;
        this.timeStep = timeStepMillis;
        this.timeLimit = timeLimit;
        this.behaviourAlpha = behaviourEnum.getBehaviourClass();
        this.behaviourDelta = behaviourEnum.getBehaviourClass();
        this.o = o;
        if (o != null) {
            this.addAnimatedObject(o);
        }
        return this;
    }

    @Override
    public void load() {
        try {
            this.orig = (Point) Generic.getObjectMethod(this.o, "getLocation").invoke(this.o, (Object[])null);
            this.setLocationMethod = Generic.getObjectMethod(this.o, "setLocation", Point.class);
            // An axis with a zero component gets a non-runnable behaviour. Its offset stays 0, so
            // it keeps its starting coordinate.
            this.behaviourAlpha.init(((Point) this.dist).x, this.timeLimit / 1000.0);
            this.behaviourDelta.init(((Point) this.dist).y, this.timeLimit / 1000.0);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            System.out.println("LOAD ERROR: "+ ex.getMessage());
            this.finish();
        }   
    }
    
    @Override
    public void render() {
        boolean changed = false;
        this.newPosition = new Point();
        if (this.behaviourAlpha.isRunneable()) {
            this.newPosition.x = (int) this.behaviourAlpha.compute(this.timeCount / 1000.0);
            changed = true;
        }
        if (this.behaviourDelta.isRunneable()) {
            this.newPosition.y = (int) this.behaviourDelta.compute(this.timeCount / 1000.0);
            changed = true;
        }
        // When neither axis is runnable, as with dist (0, 0), the animation finishes on its first
        // tick.
        if (changed) {
            try {
                this.setLocationMethod.invoke(this.o, new Point(((Point) this.orig).x + this.newPosition.x, ((Point) this.orig).y + this.newPosition.y));
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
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
        if (this.o != null) {
            this.removeAnimatedObject(this.o);
        }
    }
    
    @Override
    public boolean isBroken() {
        boolean x = false, y = false;
        // breakPoint must be a Point. An axis reaches its break when the magnitude of its current
        // offset is at least that of the break component.
        long ax = Math.abs(((Point)this.breakPoint).x);
        long bx = Math.abs(this.newPosition.x);
        long ay = Math.abs(((Point)this.breakPoint).y);
        long by = Math.abs(this.newPosition.y);
        if (behaviourAlpha.isRunneable() && ax != 0) {
            if (ax - bx <= 0) {
                return true;
            }
        } else {
            // An axis that is not runnable or has a zero break component counts as done, and two
            // done axes also return true.
            x = true;
        }
        if (behaviourDelta.isRunneable() && ay != 0) {
            if (ay - by <= 0) {
                return true;
            }
        } else {
            y = true;
        }
        if (x && y) {
            return true;
        }
        return false;
    }
}
