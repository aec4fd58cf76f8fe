/*
 * Accelerates a value from rest so it reaches h at the time limit. For example, h=100 and T=2 give
 * acc=50, so t=1 yields 25.
 */
package Valravo.Swing;

class AccelUp extends Behaviour {

    private double acc;
           
    @Override
    public void init(double h, double timeLimitSeconds) {
        this.h = h;
        this.acc = h / (timeLimitSeconds * timeLimitSeconds / 2);
    }
        
    @Override
    public double compute(double timeStepSeconds) {
        return this.acc * (timeStepSeconds * timeStepSeconds / 2);
    }
    
}
