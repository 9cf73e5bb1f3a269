/*
 * Stand-in for DBMaker's JDBC connection class, which can't be had: a java.sql.Connection
 * (on the embedded database that JdbcOdbcDriver opens) with DBMaker's getOptionInt.
 */
package dbmaker.sql;

import java.sql.Connection;

public interface JdbcOdbcConnection extends Connection {
    /** Option 28 (IDCAP) answers 1: unquoted identifiers are upper-cased, as DBMaker does. */
    int OPTION_IDCAP = 28;

    int getOptionInt(int option);
}
