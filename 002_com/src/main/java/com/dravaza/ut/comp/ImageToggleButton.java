package com.dravaza.ut.comp;

import java.awt.Dimension;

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
	try
	{
	    setPreferredSize(size);
	    setMinimumSize(size);
	    setMaximumSize(size);
	    releasedImageIcon = released;
	    pressedImageIcon = pressed;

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
