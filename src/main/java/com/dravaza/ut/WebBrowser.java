package com.dravaza.ut;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 *  Shows a web page or a file in the system's browser or text editor.
 */
public class WebBrowser
{
    public static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");
        return os != null && os.startsWith("Windows");
    }

    /**
     * @param urlOrPath a URL, or the path of a file
     */
    public static void displayURL(Component parent, String urlOrPath)
    {
        // Only a "://" after the first character makes the text a URL. Anything else, such as
        // "C:\a.html", becomes a file: URI.
        URI uri = (urlOrPath.indexOf("://") > 0) ? URI.create(urlOrPath) : new File(urlOrPath).toURI();
        open(parent, uri.toString(), Desktop.Action.BROWSE);
    }

    public static void displayNotepad(Component parent, String filePath)
    {
        open(parent, filePath, Desktop.Action.EDIT);
    }

    private static void open(Component parent, String target, Desktop.Action action)
    {
        try
        {
            // On Windows the command line is used even when Desktop could do the action.
            // exec(String) splits the command on whitespace.
            if (isWindowsPlatform())
            {
                String cmd = (action == Desktop.Action.EDIT) ? "notepad " : "rundll32 url.dll,FileProtocolHandler ";
                Runtime.getRuntime().exec(cmd + target);
            }
            else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action))
            {
                if (action == Desktop.Action.EDIT)
                    Desktop.getDesktop().edit(new File(target));
                else
                    Desktop.getDesktop().browse(URI.create(target));
            }
            else
            {
                // The array form passes the target as one argument, spaces included.
                Runtime.getRuntime().exec(new String[] {"xdg-open", target});
            }
        }
        catch (Exception e)
        {
            // Every failure is reported in an error dialog instead of being thrown to the caller.
            GuiUt.showErrorDlg(parent, e.getMessage(), null);
        }
    }
}
