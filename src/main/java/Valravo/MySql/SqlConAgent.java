/*
 * Keeps a database connection fresh by repeating the Connect request in a loop until the thread is
 * interrupted.
 */
package Valravo.MySql;

public class SqlConAgent extends SqlAgent {
    
    public SqlConAgent(String host, String dataBase, String port, String user, String passw) {
        super(host, dataBase, port, user, passw);
        this.createRequest(null, SqlRequest.Connect, (Object[]) null);
    }

    @Override
    public void run() {
        // Re-check the connection every 3 seconds until the thread is interrupted
        while (!this.isInterrupted()) {
            this._run();
            try {
                sleep(3000);
            } catch (Exception ex) {
                // An interrupt during the sleep ends the loop here.
                return;
            }
        }
    }
    
}
