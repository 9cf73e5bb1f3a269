/*
 * Provides an editor pane for SQL text whose views color each token, along with the static table
 * that maps upper-case words and delimiters to colors. The constructor installs ColorEditorKit and
 * then fills the table. ColorView reads that table each time it paints, and isKeyword builds it
 * first if no pane has done so yet. Every rebuild replaces the whole table, so all panes share one
 * set of colors.
 */
package com.dravaza.ut.editorPanel;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JEditorPane;

public class SQLTextPane extends JEditorPane
{
    /**
     * ColorView paints every token from an opening quote up to the closing one with this color,
     * and the table gives the quote character the same color, so both marks match the text between
     * them; as a public non-final static, changing it affects every pane.
     */
    public  static Color    STRING_LITERAL_COLOR = new Color(0, 120, 0);

    /**
     * Any exception from setup is printed and swallowed, so construction always returns a pane; if
     * installing the kit throws, this constructor does not rebuild the table.
     */
    public SQLTextPane()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether s, upper-cased, has any entry in the color table, so the delimiters ; ' ( )
     * = > < also count; isKeyword("from") looks up FROM, finds blue and returns true, while
     * isKeyword(",") finds nothing and returns false; a null s fails on toUpperCase.
     */
    public static boolean isKeyword(String s)
    {
        // Building lazily lets the check work even before any SQLTextPane exists.
        if (ColorView.keywords == null) 
            initColors();

        Color c = (Color)ColorView.keywords.get(s.toUpperCase());
        return c != null;
    }

    private void jbInit() throws Exception
    {
        // ColorView reads the table when it paints, not when it is created, so installing the kit
        // first works as long as the table is filled before the pane is drawn.
        this.setEditorKit(new ColorEditorKit());
        // Runs on every construction, so each new pane replaces the shared table with a fresh copy
        // of the same entries.
        initColors();
    }

    /**
     * Fills a new local table and assigns it to ColorView.keywords only at the end, so while it
     * runs the previous table stays in use rather than a partly filled one.
     */
    private static void initColors()
    {
        // Every key is upper case because both lookups upper-case the token first, so a key with a
        // lower-case letter could never match; a repeated key would simply overwrite the earlier
        // entry.
        Hashtable keys = new Hashtable();

        // blue key words
        keys.put("ABORT", Color.blue);
        // Only whole tokens are compared, and ColorView splits solely on space and ; = > < ( ) ' ,
        // so a word joined to other characters, such as t.ACTION or ACTION+1, forms one token and
        // is drawn black.
        keys.put("ACTION", Color.blue);
        keys.put("ADD", Color.blue);
        keys.put("AFTER", Color.blue);
        keys.put("ALL", Color.blue);
        keys.put("ALTER", Color.blue);
        keys.put("AND", Color.blue);
        keys.put("ANY", Color.blue);
        keys.put("AS", Color.blue);
        keys.put("ASC", Color.blue);
        keys.put("ASYNC", Color.blue);
        keys.put("AT", Color.blue);
        keys.put("AUTOEXTEND", Color.blue);
        keys.put("AVG", Color.blue);

        keys.put("BACKUP", Color.blue);
        keys.put("BASIC", Color.blue);
        keys.put("BEFORE", Color.blue);
        keys.put("BEGIN", Color.blue);
        keys.put("BETWEEN", Color.blue);
        keys.put("BINARY", Color.blue);
        keys.put("BIT", Color.blue);
        keys.put("BLOB", Color.blue);
        keys.put("BLOCK", Color.blue);
        keys.put("BROWSE", Color.blue);
        keys.put("BUILTIN", Color.blue);
        keys.put("BULK", Color.blue);
        keys.put("BY", Color.blue);

        // Longer words match through their own entries, not by prefix: CASECONTAIN is blue because
        // it is listed, not because CASE is.
        keys.put("CALL", Color.blue);
        keys.put("CASCADE", Color.blue);
        keys.put("CASE", Color.blue);
        keys.put("CASECONTAIN", Color.blue);
        keys.put("CASEMATCH", Color.blue);
        keys.put("CAST", Color.blue);
        keys.put("CATALOG", Color.blue);
        keys.put("CHAR", Color.blue);
        keys.put("CHARACTER", Color.blue);
        keys.put("CHECK", Color.blue);
        keys.put("CHECKPOINT", Color.blue);
        keys.put("CLEAR", Color.blue);
        keys.put("CLOB", Color.blue);
        keys.put("CLOSE", Color.blue);
        keys.put("CLUSTER", Color.blue);
        keys.put("CLUSTERING", Color.blue);
        keys.put("COLD", Color.blue);
        keys.put("COLUMN", Color.blue);
        keys.put("COLUMNS", Color.blue);
        keys.put("COMMAND", Color.blue);
        keys.put("COMMENT", Color.blue);
        keys.put("COMMIT", Color.blue);
        keys.put("COMPRESS", Color.blue);
        keys.put("CONNECT", Color.blue);
        keys.put("CONNECTION", Color.blue);
        keys.put("CONSTRAINT", Color.blue);
        keys.put("CONTAIN", Color.blue);
        keys.put("CONTINUE", Color.blue);
        keys.put("COUNT", Color.blue);
        keys.put("CREATE", Color.blue);
        keys.put("CURRENT", Color.blue);
        keys.put("CURSOR", Color.blue);

        // Type names get the same color as statement words; the table holds one color per token
        // and carries no grammar, so a column named DATE is also drawn blue.
        keys.put("DATA", Color.blue);
        keys.put("DATABASE", Color.blue);
        keys.put("DATAFILE", Color.blue);
        keys.put("DATE", Color.blue);
        keys.put("DAYS", Color.blue);
        keys.put("DB", Color.blue);
        keys.put("DBA", Color.blue);
        keys.put("DEBUG", Color.blue);
        keys.put("DEC", Color.blue);
        keys.put("DECIMAL", Color.blue);
        keys.put("DECLARE", Color.blue);
        keys.put("DEFAULT", Color.blue);
        keys.put("DEFINITION", Color.blue);
        keys.put("DELETE", Color.blue);
        keys.put("DESC", Color.blue);
        keys.put("DESCRIBE", Color.blue);
        keys.put("DESCRIPTOR", Color.blue);
        keys.put("DISABLE", Color.blue);
        keys.put("DISCONNECT", Color.blue);
        keys.put("DISTINCT", Color.blue);
        keys.put("DOMAIN", Color.blue);
        keys.put("DOUBLE", Color.blue);
        keys.put("DROP", Color.blue);
        keys.put("DUAL", Color.blue);

        keys.put("EACH", Color.blue);
        keys.put("ENABLE", Color.blue);
        keys.put("END", Color.blue);
        keys.put("ERROR", Color.blue);
        keys.put("ESCAPE", Color.blue);
        keys.put("EVERY", Color.blue);
        keys.put("EXCLUSIVE", Color.blue);
        keys.put("EXEC", Color.blue);
        keys.put("EXECUTE", Color.blue);
        keys.put("EXISTS", Color.blue);
        keys.put("EXTENDED", Color.blue);
        keys.put("EXPRESS", Color.blue);

        keys.put("FETCH", Color.blue);
        keys.put("FILE", Color.blue);
        keys.put("FILLFACTOR", Color.blue);
        keys.put("FLOAT", Color.blue);
        keys.put("FLUSH", Color.blue);
        keys.put("FOR", Color.blue);
        keys.put("FOREIGN", Color.blue);
        keys.put("FOUND", Color.blue);
        keys.put("FROM", Color.blue);
        keys.put("FUNCTION", Color.blue);

        keys.put("GIVE", Color.blue);
        keys.put("GO", Color.blue);
        keys.put("GOTO", Color.blue);
        keys.put("GRANT", Color.blue);
        keys.put("GROUP", Color.blue);

        keys.put("HAVING", Color.blue);

        keys.put("IDENTIFIED", Color.blue);
        keys.put("IGNORE", Color.blue);
        keys.put("IMMEDIATE", Color.blue);
        keys.put("IN", Color.blue);
        keys.put("INCLUDE", Color.blue);
        keys.put("INCREMENTAL", Color.blue);
        keys.put("INDEX", Color.blue);
        keys.put("INFORMIX", Color.blue);
        keys.put("INHERIT", Color.blue);
        keys.put("INPUT", Color.blue);
        keys.put("INSERT", Color.blue);
        keys.put("INT", Color.blue);
        keys.put("INTEGER", Color.blue);
        keys.put("INTERNAL", Color.blue);
        keys.put("INTO", Color.blue);
        keys.put("IS", Color.blue);

        keys.put("JOIN", Color.blue);
        keys.put("JOURNAL", Color.blue);

        keys.put("KEY", Color.blue);
        keys.put("KILL", Color.blue);

        keys.put("LEFT", Color.blue);
        keys.put("LENGTH", Color.blue);
        keys.put("LIKE", Color.blue);
        keys.put("LINK", Color.blue);
        keys.put("LOAD", Color.blue);
        keys.put("LOCK", Color.blue);
        keys.put("LONG", Color.blue);

        keys.put("MATCH", Color.blue);
        keys.put("MAX", Color.blue);
        keys.put("MICROSOFT", Color.blue);
        keys.put("MIN", Color.blue);
        keys.put("MIXED", Color.blue);
        keys.put("MODE", Color.blue);
        keys.put("MODIFY", Color.blue);
        keys.put("MODULE", Color.blue);
        keys.put("MONEY", Color.blue);
        keys.put("MOVE", Color.blue);

        // Common identifiers such as NAME, NEW and NO are entries too, so a column called name is
        // shown blue like a statement word.
        keys.put("NAME", Color.blue);
        keys.put("NEW", Color.blue);
        keys.put("NO", Color.blue);
        keys.put("NOCACHE", Color.blue);
        keys.put("NOT", Color.blue);
        keys.put("NOW", Color.blue);
        keys.put("NULL", Color.blue);
        keys.put("NUMERIC", Color.blue);

        keys.put("OBJECT", Color.blue);
        keys.put("OF", Color.blue);
        keys.put("OFF", Color.blue);
        keys.put("OID", Color.blue);
        keys.put("OLD", Color.blue);
        keys.put("ON", Color.blue);
        keys.put("ONLY", Color.blue);
        keys.put("OPEN", Color.blue);
        keys.put("OPTION", Color.blue);
        keys.put("OR", Color.blue);
        keys.put("ORACLE", Color.blue);
        keys.put("ORDER", Color.blue);
        keys.put("OUT", Color.blue);
        keys.put("OUTER", Color.blue);
        keys.put("OUTPUT", Color.blue);

        keys.put("PAGE", Color.blue);
        keys.put("PAGES", Color.blue);
        keys.put("PARSE", Color.blue);
        keys.put("PASSWORD", Color.blue);
        keys.put("PLAN", Color.blue);
        keys.put("PRECISION", Color.blue);
        keys.put("PREPARE", Color.blue);
        keys.put("PRESERVE", Color.blue);
        keys.put("PRIMARY", Color.blue);
        keys.put("PRIVATE", Color.blue);
        keys.put("PRIVILEGES", Color.blue);
        keys.put("PROC", Color.blue);
        keys.put("PROCEDURE", Color.blue);
        keys.put("PROJECT", Color.blue);
        keys.put("PUBLIC", Color.blue);

        // Quoted words never reach this table, because ColorView picks the literal color while the
        // quote flag is set, so 'READ' inside a string keeps the literal color.
        keys.put("READ", Color.blue);
        keys.put("REAL", Color.blue);
        keys.put("REBUILD", Color.blue);
        keys.put("RECOVER", Color.blue);
        keys.put("REFERENCE", Color.blue);
        keys.put("REFERENCES", Color.blue);
        keys.put("REFERENCING", Color.blue);
        keys.put("REINDEX", Color.blue);
        keys.put("REMOVE", Color.blue);
        keys.put("REPAIR", Color.blue);
        keys.put("REPLACE", Color.blue);
        keys.put("REPLICATE", Color.blue);
        keys.put("REPLICATION", Color.blue);
        keys.put("RESET", Color.blue);
        keys.put("RESIGNATURE", Color.blue);
        keys.put("RESOURCE", Color.blue);
        keys.put("RESTRICT", Color.blue);
        keys.put("RESUME", Color.blue);
        keys.put("RETRY", Color.blue);
        keys.put("RETURNS", Color.blue);
        keys.put("REVOKE", Color.blue);
        keys.put("ROLLBACK", Color.blue);
        keys.put("ROW", Color.blue);
        keys.put("RUN", Color.blue);

        keys.put("SAMPLE", Color.blue);
        keys.put("SAVEPOINT", Color.blue);
        keys.put("SCHEDULE", Color.blue);
        keys.put("SECONDS", Color.blue);
        keys.put("SECTION", Color.blue);
        keys.put("SELECT", Color.blue);
        keys.put("SEQ", Color.blue);
        keys.put("SEQUENTIAL", Color.blue);
        keys.put("SERIAL", Color.blue);
        keys.put("SERVER", Color.blue);
        keys.put("SET", Color.blue);
        keys.put("SHARE", Color.blue);
        keys.put("SHRINK", Color.blue);
        keys.put("SIGNATURE", Color.blue);
        keys.put("SIZE", Color.blue);
        keys.put("SMALLINT", Color.blue);
        keys.put("SOME", Color.blue);
        keys.put("SQLCA", Color.blue);
        keys.put("SQLDA", Color.blue);
        keys.put("SQLERROR", Color.blue);
        keys.put("SQLWARNING", Color.blue);
        keys.put("START", Color.blue);
        keys.put("STATEMENT", Color.blue);
        keys.put("STATISTICS", Color.blue);
        keys.put("STATUS", Color.blue);
        keys.put("STOP", Color.blue);
        keys.put("STRING", Color.blue);
        keys.put("SUM", Color.blue);
        keys.put("SUSPEND", Color.blue);
        keys.put("SYBASE", Color.blue);
        keys.put("SYNC", Color.blue);
        keys.put("SYNCHRONIZE", Color.blue);
        keys.put("SYNONYM", Color.blue);

        keys.put("TABLE", Color.blue);
        keys.put("TABLESPACE", Color.blue);
        keys.put("TEMP", Color.blue);
        keys.put("TEMPORARY", Color.blue);
        keys.put("TERMINATE", Color.blue);
        keys.put("TEXT", Color.blue);
        keys.put("TIME", Color.blue);
        keys.put("TIMES", Color.blue);
        keys.put("TIMESTAMP", Color.blue);
        keys.put("TO", Color.blue);
        keys.put("TRANSFER", Color.blue);
        keys.put("TRIGGER", Color.blue);
        keys.put("TRUNCATEONLY", Color.blue);
        keys.put("TYPE", Color.blue);

        // Numbers and operators outside the split set, such as 10 or +, have no entry and fall
        // back to black.
        keys.put("UNION", Color.blue);
        keys.put("UNIQUE", Color.blue);
        keys.put("UNLOAD", Color.blue);
        keys.put("UPDATE", Color.blue);
        keys.put("USER", Color.blue);
        keys.put("USING", Color.blue);

        keys.put("VALUE", Color.blue);
        keys.put("VALUES", Color.blue);
        keys.put("VARBINARY", Color.blue);
        keys.put("VARCHAR", Color.blue);
        keys.put("VARYING", Color.blue);
        keys.put("VIEW", Color.blue);

        keys.put("WAIT", Color.blue);
        keys.put("WARM", Color.blue);
        keys.put("WHEN", Color.blue);
        keys.put("WHENEVER", Color.blue);
        keys.put("WHERE", Color.blue);
        keys.put("WIDTH", Color.blue);
        keys.put("WITH", Color.blue);
        keys.put("WORK", Color.blue);

        // delimiters
        keys.put(";", Color.red);
        // Without this entry closing quotes would be black, since the flag is already cleared when
        // they are looked up; semicolons, brackets and comparison signs get red, and the comma,
        // though a split character, has no entry and stays black.
        keys.put("'", STRING_LITERAL_COLOR);
        keys.put("(", Color.red);
        keys.put(")", Color.red);
        keys.put("=", Color.red);
        keys.put(">", Color.red);
        keys.put("<", Color.red);

        // set static reference to ColorView
        ColorView.keywords = keys;
    }
}
