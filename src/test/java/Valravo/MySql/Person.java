package Valravo.MySql;

import java.util.ArrayList;

// The tests' own model class, written as a caller of the library writes one.
public class Person {
    public String id;
    public String name;

    public Person() {
    }

    /**
     * Package-private, so only the tests in this package build filled persons.
     */
    Person(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getSqlTable() {
        return "person";
    }

    public String[] getSqlCols() {
        return new String[] {"id", "name"};
    }

    public String[] getSqlRows() {
        return new String[] {this.id, this.name};
    }

    /**
     * The values come in getSqlCols order: id first, then name.
     */
    public void setSqlRows(ArrayList values) {
        this.id = (String) values.get(0);
        this.name = (String) values.get(1);
    }

    // The test database that .ci/run creates, with an empty person table.
    static SqlDriver emptyTable() {
        // Dropping and recreating the table gives every caller an empty table. The id holds at
        // most 10 characters.
        SqlDriver db = new SqlDriver("localhost", "valravo", "3306", "valravo", "valravo");
        db.query("DROP TABLE IF EXISTS person");
        db.query("CREATE TABLE person (id VARCHAR(10) PRIMARY KEY, name VARCHAR(40))");
        return db;
    }
}
