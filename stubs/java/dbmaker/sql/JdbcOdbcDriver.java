/*
 * Stand-in for DBMaker's JDBC driver (dmjdbc20.jar), which can't be had.
 * It accepts jdbc:dbmaker:NAME and hands the SQL work on to an embedded HSQLDB database
 * stored under DB_DBDIR of the section [NAME] of dmconfig.ini (relative to that file's folder;
 * else the current directory). With no user given it takes DB_USRID/DB_PASSWD of the section,
 * as DBMaker does; HSQLDB checks the credentials. Tables belong to a schema named after the user
 * (DBMaker's OWNER.TABLE), and a result column's name is its alias.
 */
package dbmaker.sql;

import com.dravaza.ut.JdmConfig;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
    public static final String PREFIX = "jdbc:dbmaker:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX) && url.length() > PREFIX.length();
    }

    /** the value of a keyword of the database's section in dmconfig.ini, or null */
    private static String para(String db, String keyword) {
        JdmConfig config = new JdmConfig();
        if (config.fileOpen("dmconfig.ini", db, "r") != 0) {
            return null;
        }
        String value = (String) config.getPara(keyword, 0x1000);
        config.fileClose();
        return (value == null || value.length() == 0) ? null : value;
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String db = url.substring(PREFIX.length());
        String user = info.getProperty("user");
        String password = info.getProperty("password");
        if (user == null || user.length() == 0) {
            user = para(db, "DB_USRID");
            password = para(db, "DB_PASSWD");
        }
        if (user == null) {
            user = "SYSADM";
        }
        String ini = new JdmConfig().filePath("dmconfig.ini");
        File base = ini.length() > 0 ? new File(ini).getParentFile() : new File(".");
        String dir = para(db, "DB_DBDIR");
        File dbDir = dir == null ? base : new File(dir).isAbsolute() ? new File(dir) : new File(base, dir);

        Properties props = new Properties();
        props.setProperty("user", user);
        props.setProperty("password", password == null ? "" : password);
        props.setProperty("get_column_name", "false");
        Connection conn = DriverManager.getConnection(
                "jdbc:hsqldb:file:" + new File(dbDir, db).getAbsolutePath() + ";shutdown=true", props);

        String owner = user.toUpperCase();
        try (ResultSet rs = conn.getMetaData().getSchemas(null, owner); Statement st = conn.createStatement()) {
            if (!rs.next()) {
                st.execute("CREATE SCHEMA \"" + owner + "\"");
            }
            st.execute("SET SCHEMA \"" + owner + "\"");
        }
        return wrap(conn);
    }

    /** the embedded connection as a JdbcOdbcConnection */
    private static JdbcOdbcConnection wrap(Connection conn) {
        return (JdbcOdbcConnection) Proxy.newProxyInstance(JdbcOdbcConnection.class.getClassLoader(),
                new Class[] {JdbcOdbcConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getOptionInt")) {
                        return ((Integer) args[0]) == JdbcOdbcConnection.OPTION_IDCAP ? 1 : 0;
                    }
                    try {
                        return method.invoke(conn, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 5;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
