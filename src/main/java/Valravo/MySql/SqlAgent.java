/*
 * Runs one database request on its own thread and passes the result to a callback. A caller sets
 * the request with createRequest and can link a callback with linkPostMethod before calling start.
 * run then dispatches to the SqlDriver, copies the driver's error text and invokes the callback by
 * reflection. The request is Connect until createRequest is called.
 */
package Valravo.MySql;

import Valravo.Util.Generic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SqlAgent extends Thread {
        
    /**
     * These are the request kinds dispatched by _run; the numeric code is only exposed through
     * getValue and plays no part in dispatch.
     */
    public enum SqlRequest {
        Connect(0),
        Insert(1),
        InsertUpdated(2),
        Update(3),
        Remove(4),
        Get(5),
        GetAll(6);
        private final int code;
        private SqlRequest(int code) {
            this.code = code;
        }
        public int getValue() {
            return code;
        }
    }
    private final SqlDriver sqlDriver;
    private SqlRequest request;
    private Object o;
    /**
     * Positional string arguments: Update reads four (column, value, key column, key value),
     * Remove and Get read two (column, value), and other requests ignore them.
     */
    private Object[] params;
    private Object invoker;
    private Method postMethod;
    private String strError;
    
    public SqlAgent (String host, String dataBase, String port, String user, String passw) {
        this.sqlDriver = new SqlDriver(host, dataBase, port, user, passw);
        this.request = SqlRequest.Connect;
    }
    
    public <T> void createRequest (Object o, SqlRequest request, T... params) {
        this.request = request;
        this.o = o;
        this.params = params;
    }
    
    /**
     * The Class arguments are the callback's parameter types. If the lookup fails, any earlier
     * callback stays linked, the error text is set and false is returned.
     */
    public <T> boolean linkPostMethod (Object invoker, String methodName, Class<T>... params) {
        try {
            this.postMethod = Generic.getObjectMethod(invoker, methodName, params);
            this.invoker = invoker;
            return true;
        } catch (NoSuchMethodException ex) {
            strError = "Imposible vincular callback ( "+ ex.getMessage() + " )";
        }
        return false;
    }
    
    @Override
    public void run() {
        this._run();
    }
    
    protected void _run() {
        Object result;
        // Connect and any unmatched request go to default. The result is a Boolean for Connect,
        // Insert, InsertUpdated, Update and Remove, and a list or null for Get and GetAll.
        switch (this.request) {
            case Insert:
                result = this.sqlDriver.sqlInsert(this.o);
                break;                
            case InsertUpdated:
                result = this.sqlDriver.sqlRefresh(this.o);
                break;
            case Update:
                result = this.sqlDriver.sqlUpdate(this.o, (String) this.params[0], (String) this.params[1], (String) this.params[2], (String) this.params[3]);
                break;
            case Remove:
                result = this.sqlDriver.sqlDelete(this.o, (String) this.params[0], (String) this.params[1]);
                break;
            case Get:
                result = this.sqlDriver.sqlGet(this.o, (String) this.params[0], (String) this.params[1]);
                break;
            case GetAll:
                result = this.sqlDriver.sqlGetAll(this.o);
                break;
            default:
                result = this.sqlDriver.connect();
        }        
        this.strError = this.sqlDriver.getError();
        // The callback fires only while this Thread object is alive, and it receives the result as
        // its single argument.
        if (this.isAlive() && this.postMethod != null) {
            try {
                this.postMethod.invoke(this.invoker, result);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                this.strError = "Imposible invocar callback ( " + ex.getMessage() + " ) ";
                System.out.println(ex.getMessage());
            }
        }
    }
    
    public String getError() {
        return this.strError;
    }
    
}
