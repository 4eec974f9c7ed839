package net.sourceforge.jtds.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stands in for the jTDS driver (SQL Server can't run here, and the real jTDS jar isn't used):
 * takes the app's jdbc:jtds:sqlserver://HOST:PORT;databaseName=DB;user=U;password=P;... URLs,
 * connects to PostgreSQL (see stubs/sqlserver.sh) at that host, port and database with that user
 * and password, and passes the app's T-SQL through TsqlRewriter on its way there.
 * integratedSecurity, encrypt and trustServerCertificate are ignored.
 */
public class Driver implements java.sql.Driver {
    private static final String PREFIX = "jdbc:jtds:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties props = new Properties();
        props.putAll(info);
        for (int i = 1; i < parts.length; i++) {
            String[] keyValue = parts[i].split("=", 2);
            if (keyValue.length == 2) props.setProperty(keyValue[0].toLowerCase(), keyValue[1]);
        }
        String hostPort = parts[0].contains(":") ? parts[0] : parts[0] + ":1433";

        Properties pg = new Properties();
        pg.setProperty("user", props.getProperty("user", ""));
        pg.setProperty("password", props.getProperty("password", ""));
        // The app binds strings to integer columns, as SQL Server allows.
        pg.setProperty("stringtype", "unspecified");
        // Unlike jTDS, a loginTimeout given in the URL is not used here; only DriverManager's
        // login timeout, in seconds, applies.
        pg.setProperty("connectTimeout", String.valueOf(DriverManager.getLoginTimeout()));
        pg.setProperty("loginTimeout", String.valueOf(DriverManager.getLoginTimeout()));
        Connection connection = new org.postgresql.Driver().connect(
                "jdbc:postgresql://" + hostPort + "/" + props.getProperty("databasename", ""), pg);
        return (Connection) wrap(connection, Connection.class, null);
    }

    /**
     * A proxy of a Connection, Statement or ResultSet: SQL text is rewritten before it is prepared
     * or executed, statements and result sets come back wrapped too, a statement's getConnection()
     * gives the wrapped connection, and getBoolean on a number is value != 0, as in jTDS.
     */
    private static Object wrap(Object target, Class<?> type, Connection connection) {
        InvocationHandler handler = (proxy, method, args) -> {
            String name = method.getName();
            if (args != null && args.length > 0 && args[0] instanceof String sql
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
                args[0] = TsqlRewriter.rewrite(sql);
            }
            if (name.equals("getConnection") && connection != null) return connection;
            if (name.equals("getBoolean") && target instanceof ResultSet resultSet) {
                Object value = args[0] instanceof String column ? resultSet.getObject(column) : resultSet.getObject((Integer) args[0]);
                if (value instanceof Number number) return number.doubleValue() != 0;
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (target instanceof Connection && result instanceof Statement) {
                Class<?> statementType = result instanceof CallableStatement ? CallableStatement.class
                        : result instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
                return wrap(result, statementType, (Connection) proxy);
            }
            if (target instanceof Statement && result instanceof ResultSet) return wrap(result, ResultSet.class, null);
            return result;
        };
        return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // jTDS describes the URL properties it accepts here; this stub returns none.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
