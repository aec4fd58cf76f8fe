/*
 * Builds parameterized MySQL statements from model objects and runs them over JDBC. Models are
 * read by reflection: getSqlTable gives the table name, getSqlCols the column names and getSqlRows
 * the row values as strings, while setSqlRows fills a fresh instance from a result row. Every
 * statement first calls connect, which replaces the held connection. Failures are recorded for
 * getError instead of being thrown.
 */
package Valravo.MySql;

import Valravo.Util.Generic;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SqlDriver {
    
    private final String host;
    private final String dataBase;
    private final String port;
    private final String user;
    private final String passw;
    
    /**
     * This is the single open connection; connect closes and replaces it on each call.
     */
    private Connection cn;
    /**
     * Cleared at the start of every connect call; query and resQuery set it afterwards when the
     * statement fails.
     */
    private String strError;
    
    public SqlDriver (String host, String dataBase, String port, String user, String passw) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.passw = passw;
        this.dataBase = dataBase;
    }
    
    public boolean connect() {
        this.strError = "";
        try {
            String url = "jdbc:mysql://"+ this.host +":"+ this.port +"/"+ this.dataBase;
            // Loads the MySQL JDBC driver class so DriverManager can resolve the jdbc:mysql URL.
            Class.forName("com.mysql.jdbc.Driver");
            if (this.cn != null) {
                this.cn.close();
            }
            this.cn = DriverManager.getConnection(url, this.user, this.passw);
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            this.strError = "No se pudo crear la conexión ( "+ ex.getMessage() + " )";
        }
        return false;
    }
    
    public boolean sqlInsert(Object o) {
        // strInsert yields null when getSqlRows fails, and query then returns false without
        // executing a statement.
        return this.query(this.strInsert(o), this.getObjectRows(o));
    }
    
    public boolean sqlRefresh(Object o) {
        return this.query(this.strRefresh(o), this.getObjectRows(o));
    }
    
    public ArrayList sqlGet(Object o, String col, String value) {
        return this.resQuery(this.strGet(o, col, value), o, value);
    }
    
    public ArrayList sqlGet(Object o, String[] cols, String[] values) {
        return this.resQuery(this.strGet(o, cols, values), o, values);
    }
    
    public ArrayList sqlGetAll(Object o) {
        return this.resQuery(this.strGetAll(o), o);
    }
    
    public boolean sqlUpdate(Object o, String col, String val, String key, String keyVal) {
        // Only val and keyVal are bound; col and key are placed into the SQL text as given.
        return this.query(this.strUpdate(o, col, val, key, keyVal), val, keyVal);
    }
    
    public boolean sqlDelete(Object o, String col, String val) {
        return this.query(this.strDelete(o, col, val), val);
    }
    
    public String strInsert(Object o) {
        String[] values = this.getObjectRows(o);
        if (values == null) {
            return null;
        }
        // There is one placeholder per value, so three values give (?,?,?). An empty value array
        // still yields a single placeholder.
        String str = "(?";
        for (int i = 1; i < values.length; i++) {
            str += ",?";
        }
        str += ")";
        return "INSERT into "+ this.getObjectTable(o) +" VALUES" + str;
    }
    
    public String strRefresh(Object o) {
        String[] cols = this.getObjectCols(o);
        // Each column is set from the value the insert tried to write, turning the insert into a
        // MySQL upsert. For example, cols {id, name} give id=VALUES(id),name=VALUES(name).
        String str = cols[0]+"=VALUES("+cols[0]+")";
        for (int i = 1; i < cols.length; i++) {
            str += ","+cols[i]+"=VALUES("+cols[i]+")";
        }
        return this.strInsert(o) +" ON DUPLICATE KEY UPDATE "+ str;
    }
    
    public String strGet(Object o, String col, String value) {
        return "SELECT * FROM "+ this.getObjectTable(o)+ " WHERE "+ col +"=?";
    }
    
    /**
     * cols must hold at least one name. For example, cols {a, b} give WHERE a = ? AND b = ?, and
     * resQuery binds the values in the same order.
     */
    public String strGet(Object o, String[] cols, String[] values) {
        String consult = "SELECT * FROM "+ this.getObjectTable(o) + " WHERE ";
        for (int i = 0; i < cols.length -1; i++) {
            consult += cols[i] +" = ? AND ";
        }
        consult += cols[cols.length -1] +" = ?";
        return consult;
    }
    
    public String strGetAll(Object o) {
        return "SELECT * FROM "+ this.getObjectTable(o);
    }
    
    public String strUpdate(Object o, String col, String val, String key, String keyVal) {
        return "UPDATE "+ this.getObjectTable(o) + " SET "+ col +"=? WHERE "+ key +"=?";
    }
        
    public String strDelete(Object o, String col, String val) {
        return "DELETE FROM "+ this.getObjectTable(o) + " WHERE "+ col +"=?";
    }
       
    /**
     * Runs a statement that returns no rows, with params filling the placeholders in order.
     * Returns true once executeUpdate completes, and false when connect fails, str is null or the
     * statement throws.
     */
    public boolean query(String str, String... params) {
        if (this.connect() && str != null) {     
            try {
                this.prepare(str, params).executeUpdate();
                return true;
            } catch (Exception ex) {
                this.strError = "No se pudo procesar la sentencia ( "+ ex.getMessage() + " )";
            }  
        }
        return false;
    }
    
    /**
     * Returns one new model instance per result row, an empty list when no rows match, and null
     * when connecting, preparing, reading or filling fails. The model only supplies the class,
     * which needs an accessible no-argument constructor.
     */
    public ArrayList resQuery(String str, Object model, String... params) {
        if (this.connect() && str != null) {     
            ArrayList list = new ArrayList();
            try {
                PreparedStatement pstmt = this.prepare(str, params);
                ResultSet res = pstmt.executeQuery();
                while (res.next()) {
                    ArrayList values = new ArrayList();
                    // Every column of the row is read as a string in column order, so setSqlRows
                    // must accept values positioned like the table's columns.
                    int n = res.getMetaData().getColumnCount();
                    for (int i=1; i<= n; i++) {
                        values.add(res.getString(i));
                    }
                    Object o = model.getClass().newInstance();
                    this.setObjectRows(o, values);
                    list.add(o);
                }
                res.close(); 
                return list;
            } catch (Exception ex) {
                this.strError = "No se pudo procesar la sentencia ( "+ ex.getMessage() + " )";
            }  
        }
        return null;
    }
    
    // The statement with each ? given its value, so that values are never read as SQL
    private PreparedStatement prepare(String str, String[] params) throws SQLException {
        PreparedStatement pstmt = this.cn.prepareStatement(str);
        for (int i = 0; i < params.length; i++) {
            pstmt.setString(i + 1, params[i]);
        }
        return pstmt;
    }
    
    /**
     * Invokes the model's getSqlRows with no arguments; on any failure it records the message and
     * returns null.
     */
    private String[] getObjectRows(Object o) {
        try {
            Method method = Generic.getObjectMethod(o, "getSqlRows");
            return (String[]) method.invoke(o, (Object[])null);
        } catch (Exception ex) {
            this.strError = "Imposible obtener los valores ( "+ ex.getMessage() + " )";
        }
        return null;
    }
    
    private String[] getObjectCols(Object o) {
        try {
            Method method = Generic.getObjectMethod(o, "getSqlCols");
            return (String[]) method.invoke(o, (Object[])null);
        } catch (Exception ex) {
            this.strError = "Imposible obtener las columnas ( "+ ex.getMessage() + " )";
        }
        return null;
    }
    
    /**
     * Unlike the other readers, a failure here returns null without setting strError.
     */
    private String getObjectTable(Object o) {
        try {
            Method method = Generic.getObjectMethod(o, "getSqlTable");
            return (String) method.invoke(o, (Object[])null);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
        }
        return null;
    }
    
    /**
     * Failures are rethrown unchecked. Inside resQuery, its general handler catches them, records
     * the message and returns null.
     */
    private void setObjectRows(Object o, ArrayList values) {        
        try {
            Method method;
            method = o.getClass().getMethod("setSqlRows", ArrayList.class);
            method.invoke(o, values);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            System.out.println("ERROR : "+ ex.getMessage());
            throw new RuntimeException(ex);
        }
    }
    
    public String getError() {
        return this.strError;
    }
}
