package com.dravaza.ut.comp;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DbaFileChooser extends JFileChooser
{
    private String path = null;

    /**
     * Returns the selected file. If a DbaFileFilter is active and the file
     * does not exist and has no extension, the filter's extension is appended.
     *
     * @see setSelectedFile
     * @return the selected file
     */
    public File getSelectedFile() 
    {
	File file = super.getSelectedFile();
	FileFilter filter = getFileFilter();
	if (filter instanceof DbaFileFilter)
	{
	    // The filter's extension is added only to a file that does not exist yet and only when a
	    // DbaFileFilter is selected.
	    if (file != null && !file.exists())
	    {
		String ext = ((DbaFileFilter)filter).getExtesion();
		String fs = System.getProperty("file.separator");

		String str = file.getAbsolutePath();
		int pos1 = str.lastIndexOf('.');
		int pos2 = str.lastIndexOf(fs);

		// A dot before the last separator belongs to a directory. With ext "sql",
		// "/tmp/a.b/report" becomes "/tmp/a.b/report.sql", and "/tmp/report.txt" is kept.
		if (pos1 < 0 || pos1 < pos2)
		{
		    file = new File(str + "." + ext);
		}
	    }
	}
	return file;
    }

    /**
     * Set current directory and remember its path for showDialog.
     *
     * @param dir new directory
     */
    public void setCurrentDirectory(File dir)
    {
	super.setCurrentDirectory(dir);
	if (dir != null)
	    path = dir.getAbsolutePath();
	else
	    path = null;
    }

    /**
     * Set current path.
     *
     * @param arg directory path
     */
    public void setCurrentDirectory(String arg)
    {
	// This only records the path; the dialog moves there at the next showDialog.
	path = arg;
    }

    /**
     * Show the dialog starting in the remembered path, the last chosen
     * path or the user directory, and remember the chosen path.
     *
     * @param component Parent component
     * @param title Dialog title    
     */
    public int showDialog(Component component, String title)
    {
	// The starting directory is taken in this order: the remembered path, the last approved
	// selection, then user.dir.
	String p = null;
	if (path != null)
	{
	    super.setCurrentDirectory(new File(path));
	}
	else
	{
	    p = System.getProperty("dbmaker.filechooser.dir");
	    if (p != null)
	    {
		super.setCurrentDirectory(new File(p));
	    }
	    else
	    {
		p = System.getProperty("user.dir");
		if (p != null)
		{
		    super.setCurrentDirectory(new File(p));
		}
	    }
	}
	int state = super.showDialog(component, title);
	if (state == JFileChooser.APPROVE_OPTION)
	{
	    // Stores the selected file, with any added extension, in a JVM-wide property. The next
	    // chooser with no remembered path starts from it; JFileChooser uses the parent of a path
	    // that is not a directory.
	    System.setProperty("dbmaker.filechooser.dir", getSelectedFile().getPath());
	}
	return state;
    }
}
