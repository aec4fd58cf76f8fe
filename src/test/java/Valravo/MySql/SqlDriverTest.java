/*
 * Exercises SqlDriver directly on a person table that the field initializer drops and recreates.
 * JUnit builds a new instance for each test, so each test starts with an empty table. One test
 * walks through insert, refresh, filtered gets, update, delete and get-all. Another checks failure
 * results and error texts for a duplicate key and a wrong password, and the last checks that
 * repeated connect calls do not pile up server sessions.
 */
package Valravo.MySql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import org.junit.Test;

public class SqlDriverTest {

    private final SqlDriver db = Person.emptyTable();

    private String name(Object person) {
        return ((Person) person).name;
    }

    @Test
    public void storesAndLoadsModels() {
        assertTrue(this.db.sqlInsert(new Person("1", "Ana")));
        assertTrue(this.db.sqlInsert(new Person("2", "Luis")));
        // sqlRefresh is expected to overwrite the existing row with id 1 and to create a new row
        // for id 3.
        assertTrue(this.db.sqlRefresh(new Person("1", "Anabel")));
        // The apostrophe in O'Neil checks that a value containing a quote is stored and matched
        // back intact.
        assertTrue(this.db.sqlRefresh(new Person("3", "O'Neil")));

        assertEquals("Anabel", this.name(this.db.sqlGet(new Person(), "id", "1").get(0)));
        ArrayList found = this.db.sqlGet(new Person(), new String[] {"id", "name"}, new String[] {"2", "Luis"});
        assertEquals(1, found.size());
        assertEquals(0, this.db.sqlGet(new Person(), new String[] {"id", "name"}, new String[] {"2", "Ana"}).size());

        assertTrue(this.db.sqlUpdate(new Person(), "name", "Lucho", "id", "2"));
        assertTrue(this.db.sqlDelete(new Person(), "id", "1"));
        ArrayList all = this.db.sqlGetAll(new Person());
        assertEquals(2, all.size());
        assertEquals("Lucho", this.name(all.get(0)));
        assertEquals("O'Neil", this.name(all.get(1)));
        assertEquals("3", ((Person) this.db.sqlGet(new Person(), "name", "O'Neil").get(0)).id);
    }

    @Test
    public void getErrorSaysWhatFailed() {
        assertTrue(this.db.sqlInsert(new Person("1", "Ana")));
        assertFalse(this.db.sqlInsert(new Person("1", "Otra")));
        assertTrue(this.db.getError(), this.db.getError().contains("Duplicate entry '1'"));

        SqlDriver wrong = new SqlDriver("localhost", "valravo", "3306", "valravo", "mala");
        assertFalse(wrong.connect());
        assertTrue(wrong.getError(), wrong.getError().startsWith("No se pudo crear la conexión ( "));
        assertFalse(wrong.sqlInsert(new Person("2", "Luis")));
    }

    @Test
    public void connectClosesThePreviousConnection() throws Exception {
        for (int i = 0; i < 30; i++) {
            assertTrue(this.db.connect());
        }
        try (Connection cn = DriverManager.getConnection("jdbc:mysql://localhost:3306/valravo", "valravo", "valravo");
             ResultSet res = cn.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'valravo'")) {
            res.next();
            // Thirty connect calls on one driver must leave fewer than thirty sessions for user
            // valravo, counting this query's own session, which holds only if earlier connections
            // are released.
            assertTrue(res.getInt(1) < 30);
        }
    }
}
