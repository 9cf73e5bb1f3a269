package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * ComboBox whose popup is at least as wide as its widest item, and which
 * shows the selected item as its tooltip. The listener is only called when
 * the selection changes.
 */
public class XTTSteppedComboBox extends JComboBox
{
    protected int popupWidth;
    
    //  The single external listener; it is called from this_actionPerformed.
    
    private ActionListener  listener = null;
    /**
     * The last selection passed on. It is compared with equals, so choosing an equal item again is
     * not a change.
     */
    private Object          pre_selection = null;
    
    public XTTSteppedComboBox()
    {
        super();
        
        setUI(new XTTSteppedComboBoxUI());
        popupWidth = 0;
        
        // Registered on super, since addActionListener below keeps only one listener. The method
        // name must match this_actionPerformed.
        super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }
    
    public XTTSteppedComboBox(ComboBoxModel aModel)
    {
        super(aModel);
        
        setUI(new XTTSteppedComboBoxUI());
        // A null item in the model makes the width computation fail.
        popupWidth = initPreferredWidth();
        
        super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }

    public XTTSteppedComboBox(Object[] items)
    {
        super(items);
        
        setUI(new XTTSteppedComboBoxUI());
        popupWidth = initPreferredWidth();
        
        super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }
    
    public XTTSteppedComboBox(Vector items)
    {
        super(items);
        
        setUI(new XTTSteppedComboBoxUI());
        popupWidth = initPreferredWidth();
        
        super.addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }
    
    public void setModel(ComboBoxModel model)
    {
        super.setModel(model);
        popupWidth = initPreferredWidth();
    }
    
    /**
     * Method to calculate the width of the widest item plus some padding.
     * @return  int width to use
     */
    private int initPreferredWidth()
    {
        // Example: a widest item of 80 px gives 100, and an empty list gives 20.
        int maxwidth = 0;
        int curwidth = 0;
        int size = this.getItemCount();
        FontMetrics fm = GuiUt.getFontMetrics();
        
        char[] ca = null;
        for( int i=0; i<size; i++)
        {
            ca = this.getItemAt(i).toString().toCharArray();
            curwidth = fm.charsWidth(ca, 0, ca.length);
            maxwidth = curwidth > maxwidth ? curwidth : maxwidth;
        }
        
        return (maxwidth + 20);
    }
    
    /**
     * Returns the popup size; its width is never smaller than the box.
     *
     * - Popup width calculated in initPreferedWidth method.
     * @return Dimension  new popup java.awt.Dimension
     */
    public Dimension getPopupSize()
    {
        Dimension size = this.getSize();

        // The box width is the minimum, and the widened value is stored back.
        if( popupWidth < 1 || popupWidth < size.width )
            popupWidth = size.width;
        
        return new Dimension(popupWidth, size.height);
    }

    //  Doing this instead of super.addActionListener(l).  For details, see
    //  the constructor.

    public void addActionListener(ActionListener l)
    {
        // A second call replaces the first listener.
        listener = l;
    }

    //  This is the actionListener fire when an item is selected.  All actions
    //  are done here and the real action consumer is called.

    public void this_actionPerformed(ActionEvent e)
    {
        Object obj = getSelectedItem();
        // Only a non-null selection that differs from the last one updates the tooltip and reaches
        // the listener. A null selection leaves pre_selection unchanged.
        if( (obj != null) && (! obj.equals(pre_selection)))
        {
            pre_selection = obj;
            if (obj.toString().trim().length() > 0)
                setToolTipText( this.getSelectedItem().toString() );
            else
                setToolTipText( null );

            // With a null event (from resetUI), pre_selection is still updated. The next event for
            // that same item is therefore not forwarded.
            if (listener != null && e != null)
                listener.actionPerformed(e);
        }
    }

    //  Recomputes the popup width, reinstalls the UI and refreshes the tooltip
    
    public void resetUI()
    {
        // The width is computed before the UI is replaced, so the new popup uses the current
        // items.
        popupWidth = initPreferredWidth();
        setUI(new XTTSteppedComboBoxUI());
        this_actionPerformed( null );
    }
}
