/*
 * Watches the same server with the right password and with a wrong one at once, and checks what
 * each watcher passes to connected. The first reports must be true and false within a second, and
 * a second true within 3.5 seconds shows the live watcher reporting again.
 */
package Valravo.MySql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SqlConAgentTest {

    private final LinkedBlockingQueue<Boolean> results = new LinkedBlockingQueue<>();

    public void connected(Boolean ok) {
        this.results.add(ok);
    }

    private LinkedBlockingQueue<Boolean> watch(String passw) {
        // A fresh receiver for each watcher keeps the two result queues apart.
        SqlConAgentTest receiver = new SqlConAgentTest();
        SqlConAgent watcher = new SqlConAgent("localhost", "valravo", "3306", "valravo", passw);
        assertTrue(watcher.linkPostMethod(receiver, "connected", Boolean.class));
        watcher.setDaemon(true);
        watcher.start();
        return receiver.results;
    }

    @Test
    public void handsWhetherTheServerAnswersEveryThreeSeconds() throws Exception {
        LinkedBlockingQueue<Boolean> live = this.watch("valravo");
        LinkedBlockingQueue<Boolean> refused = this.watch("mala");
        assertEquals(true, live.poll(1, TimeUnit.SECONDS));
        assertEquals(false, refused.poll(1, TimeUnit.SECONDS));
        assertEquals(true, live.poll(3500, TimeUnit.MILLISECONDS));
    }
}
