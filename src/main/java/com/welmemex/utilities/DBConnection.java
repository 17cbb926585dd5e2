package com.welmemex.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import org.apache.derby.drda.NetworkServerControl;

/**
 * The program's one shared connection to its Apache Derby database, opened on first use and
 * opened again after closeConnection. The start sets three system properties: therapistpro.dbMode
 * ("standalone": the embedded engine; "server": the embedded engine plus Derby's network server,
 * listening on therapistpro.dbHost, so other PCs can connect; "client": Derby's client driver to
 * the server on therapistpro.dbHost), therapistpro.dataPath (the folder that holds DerbyDB) and
 * therapistpro.dbHost. Tables live in schema THERAPISTPRO, the connection's default schema. A
 * database that this call creates gets the statements of the resource /schema.sql.
 */
public class DBConnection {

    private static final String DATABASE = "DerbyDB";
    private static final String USER = ";user=THERAPISTPRO";
    private static final int PORT = 1527;
    private static Connection connection;
    private static NetworkServerControl server;

    public static String getDBMode() {
        return System.getProperty("therapistpro.dbMode", "standalone");
    }

    public static String getDBHost() {
        return System.getProperty("therapistpro.dbHost", "localhost");
    }

    public static String getDBLocation() {
        if (getDBMode().equals("client")) return "//" + getDBHost() + ":" + PORT + "/" + DATABASE;
        return System.getProperty("derby.system.home", System.getProperty("therapistpro.dataPath", "")) + File.separator + DATABASE;
    }

    public static synchronized Connection getConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                // A client uses the database its server made.
                connection = open(getDBMode().equals("client") ? "" : ";create=true");
            }
        } catch (Exception e) {
            Log.error("DBConnection.getConnection - exception " + e);
        }
        return connection;
    }

    private static Connection open(String attributes) throws Exception {
        Log.debug("DBConnection.open " + attributes);
        Connection c;
        if (getDBMode().equals("client")) {
            c = DriverManager.getConnection("jdbc:derby://" + getDBHost() + ":" + PORT + "/" + DATABASE + attributes + USER);
        } else {
            if (System.getProperty("derby.system.home") == null) {
                System.setProperty("derby.system.home", new File(System.getProperty("therapistpro.dataPath", ".")).getAbsolutePath());
            }
            c = DriverManager.getConnection("jdbc:derby:" + DATABASE + attributes + USER);
            if (getDBMode().equals("server") && server == null) {
                server = new NetworkServerControl(InetAddress.getByName(getDBHost()), PORT);
                server.start(null);
            }
        }
        if (attributes.contains("create") && !existed(c.getWarnings())) {
            createSchema(c);
        }
        return c;
    }

    /** Derby warns with 01J01 when create=true finds the database already there. */
    private static boolean existed(SQLWarning warning) {
        for (; warning != null; warning = warning.getNextWarning()) {
            if ("01J01".equals(warning.getSQLState())) return true;
        }
        return false;
    }

    private static void createSchema(Connection c) throws Exception {
        Log.always("DBConnection.createSchema - new database");
        StringBuilder sql = new StringBuilder();
        try (InputStream in = DBConnection.class.getResourceAsStream("/schema.sql");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
             Statement st = c.createStatement()) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().startsWith("--")) continue;
                sql.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    st.execute(sql.substring(0, sql.lastIndexOf(";")));
                    sql.setLength(0);
                }
            }
        }
        // The documents folder is the default Administration shows: the data path's Documents.
        try (PreparedStatement ps = c.prepareStatement("UPDATE SETTINGS SET documentsFolder = ?")) {
            ps.setString(1, System.getProperty("therapistpro.dataPath", "") + "Documents");
            ps.executeUpdate();
        }
    }

    public static synchronized void closeConnection() {
        Log.debug("DBConnection.closeConnection");
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            Log.error("DBConnection.closeConnection - sql exception " + e);
        }
        connection = null;
    }

    /** Ends the transaction a SELECT ... FOR UPDATE row lock was taken in. */
    public static boolean releaseRowLock() {
        try {
            Connection c = getConnection();
            if (c == null) return false;
            c.commit();
            c.setAutoCommit(true);
            return true;
        } catch (SQLException e) {
            Log.error("DBConnection.releaseRowLock - sql exception " + e);
            return false;
        }
    }

    /**
     * Replaces the database with the backup in backupFolder (the folder that holds DerbyDB) and
     * keeps the restored database as the shared connection. Only this PC's own database can be
     * restored, so client mode answers false.
     */
    public static synchronized boolean restore(String backupFolder) {
        Log.debug("DBConnection.restore " + backupFolder);
        if (getDBMode().equals("client")) return false;
        closeConnection();
        try {
            DriverManager.getConnection("jdbc:derby:" + DATABASE + ";shutdown=true" + USER);
        } catch (SQLException e) {
            Log.debug("DBConnection.restore - shutdown " + e.getSQLState());
        }
        try {
            connection = open(";restoreFrom=" + backupFolder + File.separator + DATABASE);
            return true;
        } catch (Exception e) {
            Log.error("DBConnection.restore - exception " + e);
            return false;
        }
    }
}
