/*
 * Holds one JDBC driver entry: the driver class name, the prefix for the data source URL and the
 * class path. Both JDBC dialogs use it. toString returns only the class name, so a JList of these
 * entries shows class names. isEditable marks the two built-in drivers as fixed.
 */
package com.dravaza.xml.xtm.jdbc;

import startup.ToolInfo;

/**
 * A JDBC driver detail.
 */
public class JdbcDriverDetail {

  /**
   * These values are read from ToolInfo once, when the class loads. The fields are static but not
   * final.
   */
  public static String DBMAKER_JDBC_DRIVER = ToolInfo.getJdbcDriverName();
  public static String SUN_JDBC_ODBC_DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";

  public static String DBMAKER_PREFIX = ToolInfo.getJdbcPrefix();
  public static String SUN_PREFIX = "jdbc:odbc:";

  private String classname = null;
  private String prefix = null;
  private String classpath = null;

  public JdbcDriverDetail(String classname, String prefix, String classpath) {
    this.classname = classname;
    this.prefix = prefix;
    this.classpath = classpath;
  }

  public String toString() {
    return getClassname();
  }

  public String getClassname() {
    return classname;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getClasspath() {
    return classpath;
  }

  public void setClassname(String classname) {
    this.classname = classname;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setClasspath(String classpath) {
    this.classpath = classpath;
  }

  public boolean isEditable() {
    // The class name must be non-null. The match is exact and case-sensitive, so only the two
    // built-in class names return false.
    return classname.compareTo(DBMAKER_JDBC_DRIVER) != 0 && classname.compareTo(SUN_JDBC_ODBC_DRIVER) != 0;
  }

}
