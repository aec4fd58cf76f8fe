/*
 * Adds a fixed step to a running total on each call.
 */
package Valravo.Swing;

class Rect extends Behaviour {
    private boolean started;
    private double count;
    private double vel;
    private double timeLimitSeconds;
                
    @Override
    public void init(double h, double timeLimitSeconds) {
        this.h = h;
        this.timeLimitSeconds = timeLimitSeconds;
        this.started = false;
    }

    @Override
    public double compute(double timeStepSeconds) {
        if (!this.started) {
            // The step is set from the first call. For example, h=100, T=2 and a first time of
            // 0.05 give 2.5 per call, reaching 100 after 40 calls.
            this.vel = h / (this.timeLimitSeconds / timeStepSeconds);
            this.started = true;
        }
        this.count += this.vel;
        return this.count;
    }
}
