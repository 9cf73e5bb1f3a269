package com.dravaza.ut;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 *  The lines of an ini file such as dmconfig.ini, by subject ([NAME] section).
 *  A writable file is written back at each change.
 */
public class IniFile
{
    private String fileName;
    private boolean writable;
    private Vector lines = new Vector();

    /**
     * A file that cannot be read keeps whatever lines were read before the error, possibly none;
     * nothing is thrown.
     */
    public IniFile(String fileName, boolean writable)
    {
        this.fileName = fileName;
        this.writable = writable;
        try
        {
            BufferedReader in = new BufferedReader(new FileReader(fileName));
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                lines.addElement(line);
            }
            in.close();
        }
        catch (IOException e)
        {
            System.out.println("Error reading " + fileName);
        }
    }

    /**
     * Returns the text between '[' and the first ']', trimmed: "[ db1 ] x" gives "db1" and "[]"
     * gives "". Any other line gives null.
     */
    private static String subjectOf(String line)
    {
        String s = line.trim();
        int end = s.indexOf(']');
        return (s.startsWith("[") && end > 0) ? s.substring(1, end).trim() : null;
    }

    public String[] getSubjects()
    {
        Vector v = new Vector();
        for (int i = 0; i < lines.size(); i++)
        {
            String subject = subjectOf((String) lines.elementAt(i));
            if (subject != null)
            {
                v.addElement(subject);
            }
        }
        String[] subjects = new String[v.size()];
        v.copyInto(subjects);
        return subjects;
    }

    /**
     * @return the [subject] line and the lines under it
     */
    public Vector getLines(String subject)
    {
        return lines(subject, false);
    }

    public void deleteSubject(String subject)
    {
        lines(subject, true);
        write();
    }

    /**
     * A section runs from its header to the next header, so lines before the first header never
     * match. Names compare ignoring case, and every section with that name is collected. When
     * removing, i-- keeps i on the line that moved into the removed slot.
     */
    private Vector lines(String subject, boolean remove)
    {
        Vector v = new Vector();
        boolean in = false;
        for (int i = 0; i < lines.size(); i++)
        {
            String s = subjectOf((String) lines.elementAt(i));
            if (s != null)
            {
                in = s.equalsIgnoreCase(subject);
            }
            if (in)
            {
                v.addElement(remove ? lines.remove(i--) : lines.elementAt(i));
            }
        }
        return v;
    }

    /**
     * Appends at the end of the file, after every existing section.
     */
    public void addLines(Vector v)
    {
        lines.addAll(v);
        write();
    }

    /**
     * Rewrites the whole file from memory. For a read-only file, changes stay in memory only.
     */
    private void write()
    {
        if (!writable)
        {
            return;
        }
        try
        {
            PrintWriter out = new PrintWriter(new FileWriter(fileName));
            for (int i = 0; i < lines.size(); i++)
            {
                out.println(lines.elementAt(i));
            }
            out.close();
        }
        catch (IOException e)
        {
            System.out.println("Error writing " + fileName);
        }
    }
}
