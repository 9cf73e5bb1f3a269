package com.dravaza.ut.comp;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A DbaFileChooser with a choice of the file's encoding.
 */
public class XTTFileChooser extends DbaFileChooser
{
    private JComboBox encodingComboBox;

    /**
     * @param pathOrDir the folder to start in, or a file in it; may be null
     * @param encodings the encodings to choose from, the first one chosen
     */
    public XTTFileChooser(String pathOrDir, Vector encodings)
    {
        // The encodings keep their Vector order. If the list is not empty, the first one starts
        // selected.
        encodingComboBox = new JComboBox(encodings);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(encodingComboBox, BorderLayout.NORTH);
        setAccessory(panel);
        if (pathOrDir != null)
        {
            File file = new File(pathOrDir);
            // A path that is not an existing directory is taken as a file, and its parent folder
            // is used. For example, /data/in.xml opens /data.
            setCurrentDirectory(file.isDirectory() ? file : file.getAbsoluteFile().getParentFile());
        }
    }

    public String getEncodingItem()
    {
        Object item = encodingComboBox.getSelectedItem();
        // Returns an empty string when nothing is selected, as with an empty list.
        return (item == null) ? "" : item.toString();
    }
}
