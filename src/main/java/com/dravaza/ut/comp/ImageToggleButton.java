package com.dravaza.ut.comp;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Customer image toggle button.
 */
public class ImageToggleButton extends JToggleButton
{
    private ImageIcon releasedImageIcon;
    private ImageIcon pressedImageIcon;

    /**
     * @param size Component size for toggle button
     * @param released ImageIcon for release image icon
     * @param pressed ImageIcon for pressed image icon
     */
    public ImageToggleButton(Dimension size, ImageIcon released, ImageIcon pressed)
    {
	// A failure during setup is only printed, and the object is still constructed.
	try
	{
	    setPreferredSize(size);
	    setMinimumSize(size);
	    setMaximumSize(size);
	    releasedImageIcon = released;
	    pressedImageIcon = pressed;
	    setIcon(releasedImageIcon);
	    // a click changes the model only: the image follows the state it gets
	    addItemListener(new ItemListener()
	    {
		public void itemStateChanged(ItemEvent e)
		{
		    // Fires for clicks and for changes made in code alike, so the icon always follows the
		    // selected state.
		    setIcon(isSelected() ? pressedImageIcon : releasedImageIcon);
		}
	    });

            setFocusPainted(false);
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}	    
    }

    /**
     * Set button status (selected or not).
     *
     * @param b true/false
     */
    public void setSelected(boolean b)
    {
	// The model fires no item event when the state does not change, so the icon is also set here.
	super.setSelected(b);
	if (isSelected())
	{
	    setIcon(pressedImageIcon);
	}
	else
	{
	    setIcon(releasedImageIcon);
	}
	revalidate();
	repaint();
    }
}
