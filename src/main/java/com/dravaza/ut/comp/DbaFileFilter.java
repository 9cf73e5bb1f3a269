package com.dravaza.ut.comp;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  Shows the folders and the files of one extension.
 */
public class DbaFileFilter extends FileFilter
{
    private String extension;
    private String description;

    public DbaFileFilter(String extension, String description)
    {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f)
    {
        // Directories always pass so the user can browse. The match ignores case, so extension
        // "sql" accepts "A.SQL".
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription()
    {
        return description;
    }

    public String getExtesion()
    {
        return extension;
    }
}
