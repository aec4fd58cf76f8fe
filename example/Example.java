/*
 * Saves each name given on the command line as an example_person row, or Ana and Luis when no
 * names follow the five connection arguments, then lists all rows in a window that slides in and
 * fades up. main creates the table and runs one insert agent per name, joining each one. It then
 * starts a GetAll agent linked to show and a daemon connection watcher linked to connected. Person
 * gives the table name, its columns and the row values, all in one column order.
 */
import Valravo.MySql.SqlAgent;
import Valravo.MySql.SqlConAgent;
import Valravo.MySql.SqlDriver;
import Valravo.Swing.Animator;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.JLabel;

// Saves the names given (after host, dataBase, port, user, passw) and shows all saved names in a window.
public class Example {

    public static class Person {
        public String id;
        public String name;

        public String getSqlTable() {
            return "example_person";
        }

        public String[] getSqlCols() {
            return new String[] {"id", "name"};
        }

        public String[] getSqlRows() {
            return new String[] {this.id, this.name};
        }

        /**
         * Reads values by position in getSqlCols order. A list with fewer than two entries throws
         * IndexOutOfBoundsException, and a non-String entry throws ClassCastException.
         */
        public void setSqlRows(ArrayList values) {
            this.id = (String) values.get(0);
            this.name = (String) values.get(1);
        }
    }

    private final JFrame frame = new JFrame("Valravo");
    private final JLabel label = new JLabel();

    public static void main(String[] args) throws InterruptedException {
        String[] db = {"localhost", "valravo", "3306", "valravo", "valravo"};
        // Arguments replace the defaults position by position. With two arguments only host and
        // database change, and port 3306, user and password keep their defaults.
        System.arraycopy(args, 0, db, 0, Math.min(args.length, 5));
        String[] names = args.length > 5 ? Arrays.copyOfRange(args, 5, args.length) : new String[] {"Ana", "Luis"};
        new SqlDriver(db[0], db[1], db[2], db[3], db[4]).query("CREATE TABLE IF NOT EXISTS example_person (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40))");

        Example example = new Example();
        for (String name : names) {
            Person person = new Person();
            person.id = name.toLowerCase();
            person.name = name;
            SqlAgent agent = new SqlAgent(db[0], db[1], db[2], db[3], db[4]);
            agent.createRequest(person, SqlAgent.SqlRequest.InsertUpdated);
            agent.start();
            // Joining keeps the inserts sequential and makes sure they have all finished before
            // the GetAll agent starts.
            agent.join();
        }
        SqlAgent agent = new SqlAgent(db[0], db[1], db[2], db[3], db[4]);
        agent.createRequest(new Person(), SqlAgent.SqlRequest.GetAll);
        agent.linkPostMethod(example, "show", ArrayList.class);
        agent.start();

        SqlConAgent watcher = new SqlConAgent(db[0], db[1], db[2], db[3], db[4]);
        watcher.linkPostMethod(example, "connected", Boolean.class);
        watcher.setDaemon(true);
        watcher.start();
    }

    public void show(ArrayList people) {
        String text = "<html><h2>Saved names</h2>";
        // A null list yields a page with only the heading.
        for (Object person : people == null ? new ArrayList() : people) {
            text += ((Person) person).name + "<br>";
        }
        this.label.setText(text);
        this.label.setOpaque(true);
        this.label.setBackground(new Color(255, 230, 150, 0));
        this.frame.add(this.label);
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.frame.setBounds(-300, 100, 300, 240);
        this.frame.setVisible(true);
        Animator.build(Animator.ANIMATION.Transition).init(new Point(400, 0), 20, 800, Animator.BEHAVIOUR.AccelDown, this.frame).start();
        Animator.build(Animator.ANIMATION.Fading).init(255, 20, 1200, Animator.BEHAVIOUR.Rect, this.label).start();
    }

    public void connected(Boolean ok) {
        this.frame.setTitle(ok ? "Valravo: the database answers" : "Valravo: no database");
    }
}
