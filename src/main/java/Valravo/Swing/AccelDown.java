/*
 * Eases a value from 0 to h, moving fast at first and slowing to a stop at the time limit.
 */
package Valravo.Swing;

class AccelDown extends Behaviour {

    private double timeLimitSeconds;
    private double acc;    
    
    @Override
    public void init(double h, double timeLimitSeconds) {
        this.h = h;
        this.acc = h / (timeLimitSeconds * timeLimitSeconds / 2);
        this.timeLimitSeconds = timeLimitSeconds;
    }
        
    @Override
    public double compute(double timeStepSeconds) {
        double timeStepSecondsInv = this.timeLimitSeconds - timeStepSeconds;
        // For example, h=100 and T=2 give acc=50, and t=1 gives 100-50*0.5=75.
        return this.h - this.acc * (timeStepSecondsInv * timeStepSecondsInv / 2);
    }
    
}
