/*
 * Holds static settings that choose between two product variants; the isDBMaker flag decides the
 * product name, config file name, JDBC driver class name and JDBC URL prefix. All fields are
 * public and mutable, so code that changes isDBMaker changes what every getter returns from then
 * on.
 */
package startup;

public class ToolInfo
{
    
    public static String getProductName()
    {   
        if(getDBMaker())return "dbmaker";
        else    return "dbmaster";
    }


    public static boolean getDBMaker()
    {
        return isDBMaker;
    }


    public static short getDefaultLanguage()
    {
        return defaultLanguage;
    }


    public static boolean[] getLanguageEnable()
    {   //"English", "Chinese", "Japanese", "China"
        return ToolInfo.language_enable;
    }


    public static String getToolConfigName()
    {
        String TOOLCONFIG = null;
        // With the defaults this builds "jsyscom_dbmaker.xml".
        if(ToolInfo.isDBMaker)
            TOOLCONFIG = TOOLCONFIGNAME + "dbmaker.xml";
        else
            TOOLCONFIG = TOOLCONFIGNAME + "dbmaster.xml";
        return TOOLCONFIG;
    }


    public static String getJdbcDriverName()
    {
        String jdbcParam = null;
        // With the defaults this builds "dbmaker.sql.JdbcOdbcDriver".
        if(ToolInfo.isDBMaker)
            jdbcParam = "dbmaker"+ToolInfo.JDBC_DRIVER;
        else
            jdbcParam = "dbmaster"+ToolInfo.JDBC_DRIVER;
        return jdbcParam;
    }


    public static String getJdbcPrefix()
    {
        String jdbcParam = null;
        // With the defaults this builds "jdbc:dbmaker:".
        if(ToolInfo.isDBMaker)
            jdbcParam = ToolInfo.JDBC_PREFIX+"dbmaker:";
        else
            jdbcParam = ToolInfo.JDBC_PREFIX+"dbmaster:";
        return jdbcParam;
    }

    /**
     * These codes follow the same order as the names in getLanguageEnable's comment.
     */
    public final static short ENGLISH = 0,
                              CHINESE = 1,
                              JAPANESE = 2,
                              CHINA 	 = 3;

    public static String TOOLCONFIGNAME = "jsyscom_";
    public static short defaultLanguage = ENGLISH;

    public static boolean isDBMaker = true;

    public static String JDBC_DRIVER =".sql.JdbcOdbcDriver";
    public static String JDBC_PREFIX ="jdbc:";

    /**
     * getLanguageEnable returns this array itself, not a copy, so a caller's writes to it change
     * these flags.
     */
    public static boolean[] language_enable = {true,true,true,true};
}
