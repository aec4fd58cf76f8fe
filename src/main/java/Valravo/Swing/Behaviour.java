/*
 * Turns elapsed time into an offset heading for h. An h of 0 makes the behaviour not runnable,
 * which animators treat as done.
 */
package Valravo.Swing;

abstract class Behaviour {
    protected double h;
    
    public boolean isRunneable() {
        if (this.h != 0) {
            return true;
        }
        return false;
    }
        
    public abstract void init(double h, double timeLimitSeconds);
        
    public abstract double compute(double timeStepSeconds);
    
}
