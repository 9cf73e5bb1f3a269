/*
 * Holds a file reference made of a file name, a page number kept as text, an offset and an
 * optional logical name. JdmConfig.getPara builds one from a FILE_TYP value, and insertPara writes
 * one back. An offset of -1 means no offset, and the logical name stays null unless one is given.
 */
package com.dravaza.ut;

public class Logical_file
{
    private String logical_name = null;
    private String fname        = null;
    private String pagenum      = null;
    private int    offset       = -1;

    public Logical_file(String fname, int pagenum, int offset)
    {
        this(null, fname, Integer.toString(pagenum), offset);
    }

    public Logical_file(String fname, int pagenum)
    {
        this(null, fname, Integer.toString(pagenum), -1);
    }

    public Logical_file(String fname, String pagenum)
    {
        this(null, fname, pagenum, -1);
    }

    public Logical_file(String logical_name, String fname, String pagenum, String offset)
    {
        this.logical_name = logical_name;
        this.fname = fname;
        this.pagenum = pagenum;

        // A null, empty or non-numeric offset string leaves the offset at -1.
        if (offset != null && offset.length() > 0)
        {
            try
            {
                this.offset = Integer.parseInt(offset);
            }
            catch (Exception e)
            {
                this.offset = -1;
            }
        }
    }

    public Logical_file(String logical_name, String fname, String pagenum, int offset)
    {
        this.logical_name = logical_name;
        this.fname = fname;
        this.pagenum = pagenum;
        this.offset = offset;
    }

    public String toString()
    {
        // The offset goes between the name and the page number and is left out when negative: name
        // a.dbf, offset 12, page 3 gives "a.dbf 12 3", while offset -1 gives "a.dbf 3".
        if (offset >= 0)
        {
            return (fname + " " + offset + " " + pagenum);
        }
        else
        {
            return (fname + " " + pagenum);
        }

    }

    public String getFilename()
    {
        return fname;
    }

    public String getPagenum()
    {
        return pagenum;
    }

    public int getOffset()
    {
        return offset;
    }

    public String getLogicalName()
    {
        return logical_name;
    }
}
