package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * <p>Description:
 *      encapsulation JButton
 * </p>
 */


public class DbaButton extends JButton {

    private String text = null;
    private ReflectionAction actionListener = null;

    /**
     * Constructor:
     * @param preferredSize Dimension:
     * @param text String:
     * @param mnemonic char:
     * @param icon ImageIcon:
     * @param actionListener ReflectionAction:
     */
    public DbaButton(Dimension preferredSize, String text, char mnemonic,
                     ImageIcon icon, ReflectionAction actionListener) {
        this(preferredSize);
        this.setText(text);
        this.setMnemonic(mnemonic);
        if (icon != null) {
            this.setIcon(icon);
        }
        if (actionListener != null) {
   	     this.actionListener = actionListener;
   	     addActionListener(actionListener);
        }
    }

    /**
     * Constructor:
     * @param preferredSize Dimension:
     * @param text String:
     * @param mnemonic char:
     * @param actionListener ReflectionAction:
     */
    public DbaButton(Dimension preferredSize, String text, char mnemonic,
                     ReflectionAction actionListener) {
    	this(preferredSize, text, mnemonic, null, actionListener);
    }

    /**
     * Constructor:
     * @param text String:
     * @param mnemonic char:
     * @param actionListener ReflectionAction:
     */
    public DbaButton(String text, char mnemonic,
                     ReflectionAction actionListener) {
        this(new Dimension(80, 20), text, mnemonic, actionListener);
    }

    /**
     * Constructor:
     * @param text String:
     * @param mnemonic char:
     */
    public DbaButton(String text, char mnemonic) {
        this(new Dimension(80, 20), text, mnemonic, null);
    }

    /**
     * Constructor:
     */
    public DbaButton() {
        this(new Dimension(80, 20));
    }

    /**
     * Constructor:
     * @param preferredSize Dimension:
     */
    public DbaButton(Dimension preferredSize) {
        this.setPreferredSize(preferredSize);
        this.setMaximumSize(preferredSize);
        this.setMinimumSize(preferredSize);
        this.setMargin(new Insets(0, 0, 0, 0));
        // let the Enter key press the button as well
        InputMap map = this.getInputMap();
        if (map != null) {
	        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "pressed");
	        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "released");
        }
    }

    /**
     * setMnemonic
     *
     * @param mnemonic char
     */
    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
        if (LocaleManager.getLanguageChoice() != 0) {
            String t = getText();
			if (t.indexOf(Character.toLowerCase(mnemonic)) >= 0) {
				return;
			}
			if (t.indexOf(Character.toUpperCase(mnemonic)) >= 0) {
				return;
			}
            if (t.length() > 0) {
				if (t.indexOf('(') > 0 && t.indexOf(')') > 0) {
					char[] s = t.toCharArray();
					t = String.copyValueOf(t.toCharArray(), 0, t.indexOf('('));
				}
                super.setText(t + "(" + mnemonic + ")");
			}
        }
    }

    /**
     * getRealText
     *
     * @return String
     */
    public String getRealText() {
    	if (text != null) return text;
    	return super.getText();
    }
    /**
     * setText
     *
     * @param text String
     */
    public void setText(String text) {
	    this.text = text;
        if (getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0) {
            super.setText(text);
        } else {
        	if(LocaleManager.getLanguageChoice() != 0){
	            char mnemonic = (char) getMnemonic();
	            if (text.indexOf(Character.toLowerCase(mnemonic)) >= 0 ||
	                text.indexOf(Character.toUpperCase(mnemonic)) >= 0) {
	                super.setText(text);
	            } else {
	            	int begin = text.indexOf('(');
	            	int end = text.indexOf(')');
	            	String t = null;
					if (begin >= 0 && end >= 0) {
						t = String.copyValueOf(text.toCharArray(), 0, text.indexOf('('));
						super.setText(t + "(" + mnemonic + ")");
					} else {
						super.setText(text + "(" + mnemonic + ")");
					}
	            }
        	}
        }
    }
}
