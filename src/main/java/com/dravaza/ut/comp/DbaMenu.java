/*
 * A JMenu that, when the chosen language is not English, shows its mnemonic letter in brackets
 * after the text if the text lacks that letter. Both setMnemonic and setText apply this rule, so
 * the suffix appears whichever is called last. English menus keep the plain text.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.locale.LocaleManager;

import javax.swing.JMenu;

/**
 * <p>Description:
 *      encapsulation JMenu
 * </p>
 *
 */


public class DbaMenu extends JMenu {
    public DbaMenu() {
    }

    /**
     * Constructor:
     * @param text String:
     */
    public DbaMenu(String text) {
        super(text);
    }

    /**
     * Constructor:
     * @param text String:
     * @param mnemonic char:
     */
    public DbaMenu(String text, char mnemonic) {
        super(text);
        this.setMnemonic(mnemonic);
    }

    /**
     * setMnemonic, override JMenu.setMnemonic(char);
     *
     * @param mnemonic char
     */
    public void setMnemonic(char mnemonic) {
        super.setMnemonic(mnemonic);
        // The check ignores case: text "檔案" with 'F' becomes "檔案(F)", while "File" with 'f' is
        // left as it is.
        if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH) {
            String t = this.getText();
            String tt = t.toUpperCase();
            String ttt = t.toLowerCase();
            if (t.length() > 0) {
		        if (((tt.indexOf(mnemonic) < 0) && (ttt.indexOf(mnemonic) < 0))) {
		            // super.setText skips this class's override, which would test the mnemonic a
		            // second time.
		            super.setText(t + "(" + mnemonic + ")");
		        }
            }
        }
    }

    /**
     * setText, override JMenu.setText(String)
     *
     * @param text String
     */
    public void setText(String text) {
        // A mnemonic of 0 means none is set yet, so the text is stored unchanged.
        if (this.getMnemonic() == 0 ||
            LocaleManager.getLanguageChoice() == LocaleManager.ENGLISH) {
            super.setText(text);
        }
        else if (LocaleManager.getLanguageChoice() != LocaleManager.ENGLISH) {
            char mnemonic = (char) this.getMnemonic();
            String tt = text.toUpperCase();
            String ttt = text.toLowerCase();
            // Empty text in a non-English menu is not stored at all, so the old text stays.
            if (text.length() > 0) {
	            if ((tt.indexOf(mnemonic) < 0) && (ttt.indexOf(mnemonic) < 0)) {
	                super.setText(text + "(" + mnemonic + ")");
	            } else {
		            if (text.length() > 0) super.setText(text);
	            }
            }
        }
    }
}
