/*
 * Fills a combo box with one item per enabled language, each labelled through the resource bundle.
 * It preselects an item for the current language and reports the language code of the selection.
 */
package com.dravaza.ut.comp;

import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAResourceBundle;

import javax.swing.JComboBox;

public class LocaleComboBox extends JComboBox {
    
    private DBAResourceBundle res = new DBAResourceBundle("utproperties.Res", LocaleManager.getLocale());
    
    /**
     * Indexed by language code; each entry is a resource key, not the label that is shown.
     */
    private String[] strs = {"English", "Chinese", "Japanese", "China" };
    
    class Choice {
       short choice;
       String text;

       Choice(short choice, String text) {
         this.choice = choice;
         this.text = text;
       }
           
       public String toString() {
         return text;
       }
    }
    
    public LocaleComboBox() {
       short i;
       int selection = LocaleManager.getLanguageChoice();
       for (i = 0; i < (LocaleManager.language_enable).length; i++) {
           if (LocaleManager.language_enable[i]){  
              // Items are added only for enabled codes, so an item's index can differ from its
              // code, and each Choice keeps its own code.
              addItem(new Choice(i, res.getString(strs[i])));
              if (selection == i)
              {
			// Special cases by default system language: with default 2 and current code 2, index 1
			// is selected; with default 3 and code 3, index 1 is selected as well.
			if (LocaleManager.getDefaultSystemLanguage() == 2 && i == 2)
                            setSelectedIndex(i - 1);
			else if (LocaleManager.getDefaultSystemLanguage() == 3 && i == 3)
			    setSelectedIndex(i - 2);
			else
			{
                            int itemCount = getItemCount();
                            if (GuiUt.isWindows())
                                setSelectedIndex(itemCount - 1);
                            else if (itemCount == 2 && i == 2)
                            {
				setSelectedIndex(i - 1);                            	
                            }
                            else
                                setSelectedIndex(itemCount - 1);
                        }                        
               }
           }
      }
    }
    
    public short getSelectedLanguageChoice() {
        Choice c = (Choice)getSelectedItem();
        return c.choice;
    }
}
