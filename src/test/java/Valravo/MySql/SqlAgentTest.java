/*
 * Checks that a SqlAgent running on its own thread passes its result to the method linked by
 * linkPostMethod. The receiver methods push results onto a blocking queue that the test thread
 * polls. An insert into the emptied person table must report true, and a later GetAll must return
 * one Person named Ana. Linking a method the receiver lacks must return false and leave a matching
 * error.
 */
package Valravo.MySql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SqlAgentTest {

    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    public void done(Boolean ok) {
        this.results.add(ok);
    }

    public void loaded(ArrayList list) {
        this.results.add(list);
    }

    private void request(SqlAgent.SqlRequest request, Object model, String method, Class type) {
        SqlAgent agent = new SqlAgent("localhost", "valravo", "3306", "valravo", "valravo");
        agent.createRequest(model, request);
        assertTrue(agent.linkPostMethod(this, method, type));
        agent.start();
    }

    @Test
    public void requestsHandTheirResultToTheLinkedMethod() throws Exception {
        Person.emptyTable();
        this.request(SqlAgent.SqlRequest.Insert, new Person("1", "Ana"), "done", Boolean.class);
        // poll returns null after three seconds, so a callback that never arrives fails here
        // instead of hanging.
        assertEquals(true, this.results.poll(3, TimeUnit.SECONDS));

        this.request(SqlAgent.SqlRequest.GetAll, new Person(), "loaded", ArrayList.class);
        ArrayList list = (ArrayList) this.results.poll(3, TimeUnit.SECONDS);
        assertEquals(1, list.size());
        assertEquals("Ana", ((Person) list.get(0)).name);
    }

    @Test
    public void linkingAMissingMethodFails() {
        SqlAgent agent = new SqlAgent("localhost", "valravo", "3306", "valravo", "valravo");
        assertFalse(agent.linkPostMethod(this, "nothing", Boolean.class));
        assertTrue(agent.getError(), agent.getError().startsWith("Imposible vincular callback ( "));
    }
}
